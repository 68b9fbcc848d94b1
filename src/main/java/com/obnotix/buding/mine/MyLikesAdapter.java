/*
 * Lists MyLikes entries with avatar, name, time and one fixed action text per adapter.
 * Companion.newInstance picks that text from the host fragment's type. The private constructor
 * starts with an empty list. A tap on a row opens PersonalActivity for that entry's user.
 */
package com.obnotix.buding.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.mine.model.MyLikes;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.ArrayList;

/**
 * Rows of item_my_likes: the other user and when; "liked you" on LikeMeFragment, "you liked" on
 * LikedByMeFragment. A tap opens the user's page.
 */
public final class MyLikesAdapter extends BaseSingleTypeAdapter<MyLikes, MyLikesAdapter.ViewHolder> {
    public static final Companion Companion = new Companion();
    /**
     * The same text on every row; it is set only through newInstance.
     */
    private final String action;

    private MyLikesAdapter(String action) {
        super(new ArrayList<MyLikes>());
        this.action = action;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_my_likes);
    }

    public final class ViewHolder extends BasicViewHolder<MyLikes> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void setContent(final MyLikes vo) {
            ImageViewExtensionsKt.loadCircleImage((ImageView) itemView.findViewById(R.id.iv_avatar), vo.getIconImage());
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(vo.getUserName());
            ((TextView) itemView.findViewById(R.id.tv_desc)).setText(action);
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(vo.getCreateTime());
            // The listener is replaced on every bind, so a recycled row opens the user of the
            // entry it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalActivity.Companion.launch(v.getContext(), vo.getUserId());
                }
            });
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final MyLikesAdapter newInstance(Fragment fragment) {
            // A LikeMeFragment gets "赞了你"; any other fragment, null included, gets "被你赞了".
            return new MyLikesAdapter(fragment instanceof LikeMeFragment ? "赞了你" : "被你赞了");
        }
    }
}
