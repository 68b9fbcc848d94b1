/*
 * Binds a list of InviteUserResp rows into item_invite_user views, each showing either a follow
 * button or an invite button depending on the mode fixed at construction. Button clicks go to
 * caller-supplied callbacks, which are set through the two setters and skipped while still null.
 * In invite mode the adapter keeps its own list of invited user ids. Tapping invite records the id
 * and rebinds every row, so that row then shows the invited label and no longer reacts to taps.
 * removeLastInvitedUserId undoes only the most recent record.
 */
package com.obnotix.buding.invite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.invite.model.InviteUserResp;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InviteUsersAdapter extends BaseSingleTypeAdapter<InviteUserResp> {
    /**
     * Fixed for the adapter's lifetime: true shows only the follow button, false only the invite
     * button.
     */
    private final boolean followType;
    /**
     * Null until setClickInviteAction is called; an invite tap before that still records the id
     * but calls nothing.
     */
    private Function1<? super InviteUserResp, Unit> clickInviteAction;
    /**
     * Null until setClickFollowAction is called; follow taps before that do nothing.
     */
    private Function1<? super InviteUserResp, Unit> clickFollowAction;
    /**
     * Ids appended in tap order. Duplicates are kept, and removeLastInvitedUserId depends on this
     * order.
     */
    private final ArrayList<String> invitedUserIds;

    public InviteUsersAdapter(boolean followType, List<? extends InviteUserResp> items) {
        super(items);
        this.followType = followType;
        this.invitedUserIds = new ArrayList<>();
    }

    public final void setClickFollowAction(Function1<? super InviteUserResp, Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.clickFollowAction = action;
    }

    public final void setClickInviteAction(Function1<? super InviteUserResp, Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.clickInviteAction = action;
    }

    /**
     * notifyDataSetChanged rebinds every row, so any row whose user id is in the list switches to
     * the invited label. The same id can be appended twice.
     */
    public final void addInvitedUserId(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        invitedUserIds.add(userId);
        notifyDataSetChanged();
    }

    /**
     * Removes the most recently added id, not a chosen one. On an empty list the index is -1 and
     * remove throws IndexOutOfBoundsException. If the id was added twice, one copy remains and the
     * row stays invited.
     */
    public final void removeLastInvitedUserId() {
        invitedUserIds.remove(invitedUserIds.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored; every row is inflated from the same layout.
     */
    @Override
    public RecyclerView.x onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        return new ViewHolder(parent, R.layout.item_invite_user);
    }

    /**
     * Inner class, so binding reads the enclosing adapter's mode, invited ids and callbacks
     * directly.
     */
    public final class ViewHolder extends BasicViewHolder<InviteUserResp> {
        @Override
        public void setContent(final InviteUserResp vo) {
            Intrinsics.checkParameterIsNotNull(vo, "vo");
            View view = this.itemView;
            ImageView avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            Intrinsics.checkExpressionValueIsNotNull(avatarView, "iv_avatar");
            ImageViewExtensionsKt.loadCircleImage(avatarView, vo.getIconImage());
            TextView nameView = (TextView) view.findViewById(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(nameView, "tv_name");
            nameView.setText(vo.getUserName());
            TextView descView = (TextView) view.findViewById(R.id.tv_desc);
            Intrinsics.checkExpressionValueIsNotNull(descView, "tv_desc");
            // Industry and position are joined with one space, for example "Finance Analyst". A
            // null part is printed as "null" by string concatenation.
            descView.setText(vo.getIndustry() + " " + vo.getPosition());
            // Both buttons get an explicit visibility on every bind rather than relying on layout
            // defaults.
            if (followType) {
                Button button = (Button) view.findViewById(R.id.btn_invite);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_invite");
                button.setVisibility(View.GONE);
                button = (Button) view.findViewById(R.id.btn_follow);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_follow");
                button.setVisibility(View.VISIBLE);
                // The label reflects isFollow only at bind time. A tap does not toggle it here, so
                // the callback must update the data and trigger a rebind.
                if (vo.isFollow()) {
                    ((Button) view.findViewById(R.id.btn_follow)).setText(R.string.cancel_follow);
                } else {
                    ((Button) view.findViewById(R.id.btn_follow)).setText(R.string.follow);
                }

                ((Button) view.findViewById(R.id.btn_follow)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Function1<? super InviteUserResp, Unit> action = clickFollowAction;
                        if (action != null) {
                            action.invoke(vo);
                        }
                    }
                }));
            } else {
                Button button = (Button) view.findViewById(R.id.btn_invite);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_invite");
                button.setVisibility(View.VISIBLE);
                button = (Button) view.findViewById(R.id.btn_follow);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_follow");
                button.setVisibility(View.GONE);
                // The listener is cleared because holders are recycled. A view last bound to an
                // uninvited row would otherwise keep a listener that invites that other user.
                if (invitedUserIds.contains(vo.getUserId())) {
                    ((Button) view.findViewById(R.id.btn_invite)).setOnClickListener((View.OnClickListener) null);
                    ((Button) view.findViewById(R.id.btn_invite)).setText(R.string.invited);
                } else {
                    ((Button) view.findViewById(R.id.btn_invite)).setText(R.string.invite);
                    ((Button) view.findViewById(R.id.btn_invite)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // The id is recorded before the callback runs, so the invited label
                            // appears even when no callback is set. addInvitedUserId also triggers
                            // the full rebind.
                            String userId = vo.getUserId();
                            Intrinsics.checkExpressionValueIsNotNull(userId, "vo.userId");
                            addInvitedUserId(userId);
                            Function1<? super InviteUserResp, Unit> action = clickInviteAction;
                            if (action != null) {
                                action.invoke(vo);
                            }
                        }
                    }));
                }
            }

        }

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
