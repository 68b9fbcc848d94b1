/*
 * Binds a list of UserInfoVO users to avatar rows. Each row loads the user's icon as a circular
 * image, opens PersonalActivity for that user's id when tapped, and shows a badge only when the
 * user's tag list holds one specific tag. The adapter inflates every row from
 * R.layout.item_avatar, and the nested ViewHolder does all per-row binding in setContent.
 */
package com.obnotix.buding.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.mine.PersonalActivity;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.Iterator;
import java.util.List;

public final class UserAvatarAdapter extends BaseSingleTypeAdapter<UserInfoVO, UserAvatarAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createAvatarViewHolder(parent, viewType);
    }

    /**
     * Every view type maps to the same item_avatar layout, so viewType has no effect on the row
     * that is built.
     */
    public ViewHolder createAvatarViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_avatar);
    }

    public UserAvatarAdapter(List<UserInfoVO> users) {
        super(users);
    }

    public final class ViewHolder
    extends BasicViewHolder<UserInfoVO> {
        @Override
        public void setContent(UserInfoVO vo) {
            View view = this.itemView;
            ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            ImageViewExtensionsKt.loadCircleImage(avatarView, vo.getIconImage());
            // A new listener that captures this vo is set on each bind and replaces the old one,
            // so a recycled row opens the profile of the user it now shows.
            view.setOnClickListener(new OpenProfileListener(vo));
            if (vo.getUserTag() != null) {
                List<UserInfoVO.UserTagBean> userTags = vo.getUserTag();
                // Look for the real-name verification tag.
                UserInfoVO.UserTagBean realNameTag = null;
                // Linear scan that stops at the first tag whose name equals the literal; a tag
                // with a null name does not match, because equals is called on the literal rather
                // than on the name.
                Iterator<UserInfoVO.UserTagBean> iterator = userTags.iterator();
                while (iterator.hasNext()) {
                    UserInfoVO.UserTagBean tag = iterator.next();
                    if (!"\u5b9e\u540d\u8ba4\u8bc1".equals(tag.getTagName())) continue;
                    realNameTag = tag;
                    break;
                }
                if (realNameTag != null) {
                    ImageView realNameView = (ImageView) view.findViewById(R.id.iv_real_name);
                    // Returning here skips the hide step below.
                    realNameView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            ImageView realNameView = (ImageView) view.findViewById(R.id.iv_real_name);
            // This runs when userTag is null, empty or lacks the tag. Rows are
            // recycled, so without this reset a badge from an earlier user would stay visible.
            realNameView.setVisibility(View.GONE);
        }

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        // Opens the profile page of the user shown in this row.
        final class OpenProfileListener
        implements View.OnClickListener {
            /**
             * Captured at bind time, so the click always uses the user this row was last bound to;
             * its getUserId value goes to launch unchanged.
             */
            private final UserInfoVO vo;

            @Override
            public final void onClick(View clicked) {
                PersonalActivity.Companion companion = PersonalActivity.Companion;
                View view = ViewHolder.this.itemView;
                // The context comes from the row's own view, so the profile is launched from
                // whatever context inflated this item.
                Context context = view.getContext();
                String userId = this.vo.getUserId();
                companion.launch(context, userId);
            }

            OpenProfileListener(UserInfoVO vo) {
                this.vo = vo;
            }
        }
    }
}
