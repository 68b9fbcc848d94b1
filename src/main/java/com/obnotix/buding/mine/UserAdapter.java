/*
 * Binds a list of FanResp items into rows of the item_user layout, showing avatar, name, signature
 * and, unless the adapter is of the blacklist type, a follow button. The Companion factories build
 * the adapter with an empty list and a fixed type, and callers then attach callbacks through the
 * two setters. The row listeners read those callbacks through the static accessors only when a
 * click happens, so callbacks set after binding still take effect. Tapping the avatar opens
 * PersonalActivity for the row's user id, while a long press or a follow button tap passes the
 * row's FanResp to the matching callback.
 */
package com.obnotix.buding.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.mine.model.FanResp;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

final public class UserAdapter extends BaseSingleTypeAdapter {
    /**
     * Only this type hides the follow button; the factories also pass 1 and 2, and both of those
     * show it.
     */
    private static final int TYPE_BLACKLIST = 3;

    public static final UserAdapter.Companion Companion = new Companion(null);

    private final int type;

    /**
     * Stays null until setOnFanClickListener is called, and while it is null a follow button tap
     * does nothing.
     */
    private Function1<? super FanResp, Unit> onClickBtnAction;

    /**
     * Stays null until setItemLongClickAction is called, and while it is null a long press only
     * returns false.
     */
    private Function1<? super FanResp, Unit> itemLongClickAction;

    /**
     * The marker argument is ignored; this public overload lets the Companion factories reach the
     * private constructor.
     */
    public UserAdapter(int type, List users, DefaultConstructorMarker marker) {
        this(type, users);
    }

    /**
     * The row listeners call this at event time rather than at bind time, so replacing the
     * callback also affects rows already on screen.
     */
    public static final Function1 getItemLongClickAction(UserAdapter adapter) {
        return adapter.itemLongClickAction;
    }

    public static final int getType(UserAdapter adapter) {
        return adapter.type;
    }

    public static final Function1 getOnClickBtnAction(UserAdapter adapter) {
        return adapter.onClickBtnAction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, because buildViewHolder ignores viewType.
        return (RecyclerView.ViewHolder) buildViewHolder(parent, viewType);
    }

    /**
     * users is handed to BaseSingleTypeAdapter; type is fixed for the adapter's lifetime and is
     * checked on every bind.
     */
    private UserAdapter(int type, List<? extends FanResp> users) {
        super(users);
        this.type = type;
    }

    public final void setItemLongClickAction(Function1<? super FanResp, Unit> action) {
        this.itemLongClickAction = action;
    }

    public final void setOnFanClickListener(Function1<? super FanResp, Unit> action) {
        this.onClickBtnAction = action;
    }

    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_user);
    }

    final public class ViewHolder extends BasicViewHolder<FanResp> {
        @Override
        public void setContent(final FanResp vo) {
            final View itemView = this.itemView;
            ImageView avatarView = (ImageView) itemView.findViewById(com.obnotix.buding.R.id.iv_avatar);
            // Loads vo.getIconImage() into the avatar as a circular image.
            ImageViewExtensionsKt.loadCircleImage(avatarView, vo.getIconImage());
            ((ImageView) itemView.findViewById(com.obnotix.buding.R.id.iv_avatar)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The listener captures this bind's vo, so each rebind replaces it with one
                    // that opens the new item's user.
                    com.obnotix.buding.mine.PersonalActivity.Companion companion = com.obnotix.buding.mine.PersonalActivity.Companion;
                    Context context = itemView.getContext();
                    String userId = vo.getUserId();
                    companion.launch(context, userId);
                }
            });
            TextView nameView = (TextView) itemView.findViewById(com.obnotix.buding.R.id.tv_name);
            nameView.setText(vo.getUserName());
            TextView descView = (TextView) itemView.findViewById(com.obnotix.buding.R.id.tv_desc);
            descView.setText(vo.getSignature());
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View it) {
                    Function1 longClickAction = UserAdapter.getItemLongClickAction(UserAdapter.this);
                    if (longClickAction != null) {
                        Unit result = (Unit) longClickAction.invoke(vo);
                    }
                    // Returning false leaves the long press unconsumed, so the callback runs
                    // without claiming the event.
                    return false;
                }
            });
            // The blacklist has no follow button
            if (UserAdapter.getType(UserAdapter.this) == TYPE_BLACKLIST) {
                Button followButton = (Button) itemView.findViewById(com.obnotix.buding.R.id.btn_follow);
                followButton.setVisibility(View.GONE);
            } else {
                Button followButton = (Button) itemView.findViewById(com.obnotix.buding.R.id.btn_follow);
                followButton.setVisibility(View.VISIBLE);
                Button followButtonText = (Button) itemView.findViewById(com.obnotix.buding.R.id.btn_follow);
                // The label follows vo.isFollow(), taking the first string when it is true and the
                // second otherwise, and it is set on every bind so a recycled row shows the
                // current item's state.
                followButtonText.setText(vo.isFollow() ? "取消关注" : "关注");
                ((Button) itemView.findViewById(com.obnotix.buding.R.id.btn_follow)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Function1 btnAction = UserAdapter.getOnClickBtnAction(UserAdapter.this);
                        if (btnAction != null) {
                            // The callback receives the row's FanResp; the label is not changed
                            // here, so it only updates when the item is bound again.
                            Unit result = (Unit) btnAction.invoke(vo);
                        }
                    }
                });
            }
        }

        /**
         * Passes parent and layoutId straight to BasicViewHolder.
         */
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }

    final static public class Companion {
        /**
         * Returns a TYPE_BLACKLIST adapter over a new empty list, so its rows show no follow
         * button.
         */
        public final UserAdapter createBlacklistAdapter() {
            List list = (List) new ArrayList<FanResp>();
            return new UserAdapter(UserAdapter.TYPE_BLACKLIST, list, null);
        }

        /**
         * Type 1 is not TYPE_BLACKLIST, so rows from this adapter show the follow button.
         */
        public final UserAdapter forFans() {
            return new UserAdapter(1, new ArrayList<FanResp>(), null);
        }

        public final UserAdapter forFollowing() {
            return new UserAdapter(2, new ArrayList<FanResp>(), null);
        }

        private Companion() {
            super();
        }

        /**
         * The marker is ignored; this constructor builds the single shared Companion instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
