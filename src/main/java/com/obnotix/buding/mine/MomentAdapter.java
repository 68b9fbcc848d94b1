/*
 * Binds each MomentVO to an item_moment row and turns taps into callbacks that the host sets
 * through the setters. Like, comment, delete and watch-all taps change no data here. They call
 * onLikeMomentClickAction, onCommentClickAction (through comment, which packs a CommentVO),
 * onDeleteClickAction or onWatchAllCommentClickAction, and each is skipped while it is null. The
 * host drops a deleted moment with removeMoment. replyUserName and the actions are read when a tap
 * happens, so setting them after rows are bound still takes effect.
 */
package com.obnotix.buding.mine;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.common.model.CommentVO;
import com.obnotix.buding.helper.DensityUtils;
import com.obnotix.buding.mine.model.MomentVO;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Rows of a user's moments (item_moment): text, pictures, place, like count, comments. The delete
 * button shows only when canDelete (the user's own moments). A tap on "comment" replies to the
 * moment's author (replyUserName), a tap on a comment replies to that comment.
 */
public final class MomentAdapter extends BaseSingleTypeAdapter<MomentVO, MomentAdapter.ViewHolder> {
    // At most this many comments show under a moment; "watch all" shows when there are more.
    private static final int SHOWN_COMMENTS = 3;
    /**
     * Fixed at construction; setContent shows the delete view on every row when true and hides it
     * on every row when false.
     */
    private final boolean canDelete;
    /**
     * Name answered by a moment-level comment. It is read when the comment view is tapped and
     * stays null until setReplyUserName runs.
     */
    private String replyUserName;
    private Function1<? super CommentVO, Unit> onCommentClickAction;
    private Function1<? super String, Unit> onDeleteClickAction;
    private Function0<Unit> onWatchAllCommentClickAction;
    private Function2<? super String, ? super Boolean, Unit> onLikeMomentClickAction;

    public MomentAdapter(List<MomentVO> moments, boolean canDelete) {
        super(moments);
        this.canDelete = canDelete;
    }

    public final void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public final void setOnCommentClickAction(Function1<? super CommentVO, Unit> action) {
        this.onCommentClickAction = action;
    }

    public final void setOnDeleteClickAction(Function1<? super String, Unit> action) {
        this.onDeleteClickAction = action;
    }

    public final void setOnWatchAllCommentClickAction(Function0<Unit> action) {
        this.onWatchAllCommentClickAction = action;
    }

    public final void setOnLikeMomentClickAction(Function2<? super String, ? super Boolean, Unit> action) {
        this.onLikeMomentClickAction = action;
    }

    /**
     * Removes every entry with this id, so duplicates all go, then redraws the whole list.
     * momentId must not be null because equals is called on it. An id that matches nothing still
     * triggers the redraw.
     */
    public final void removeMoment(String momentId) {
        Iterator<MomentVO> iterator = getDataList().iterator();
        while (iterator.hasNext()) {
            if (momentId.equals(iterator.next().getMomentId())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_moment);
    }

    /**
     * Builds the CommentVO the host receives. id is the moment; toId is null for a reply to the
     * moment itself or the tapped comment's id; replyName is the person answered. Nothing happens
     * while no action is set.
     */
    private void comment(String momentId, String toId, String replyName) {
        if (onCommentClickAction != null) {
            CommentVO vo = new CommentVO();
            vo.setId(momentId);
            vo.setToId(toId);
            vo.setReplyName(replyName);
            onCommentClickAction.invoke(vo);
        }
    }

    /**
     * Inner (non-static), so its listeners read the adapter's current actions and replyUserName at
     * click time.
     */
    public final class ViewHolder extends BasicViewHolder<MomentVO> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void setContent(final MomentVO vo) {
            ((TextView) itemView.findViewById(R.id.tv_content)).setText(vo.getContent());
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(vo.getCreateTime());
            TextView locationView = itemView.findViewById(R.id.tv_location);
            locationView.setText(vo.getAddress());
            // A null or empty address hides the location row instead of leaving a blank line.
            locationView.setVisibility(TextUtils.isEmpty(vo.getAddress()) ? View.GONE : View.VISIBLE);
            LinearLayout picsLayout = itemView.findViewById(R.id.ll_pics);
            // Rows are recycled, so the previous moment's pictures are cleared first; without this
            // they would pile up across binds.
            picsLayout.removeAllViews();
            if (vo.getImages() != null) {
                // Each picture is an 80dp square with a 4dp end margin, converted to pixels once
                // per bind.
                int size = DensityUtils.dp2px(itemView.getContext(), 80f);
                for (String url : vo.getImages()) {
                    ImageView picView = new ImageView(itemView.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.setMarginEnd(DensityUtils.dp2px(itemView.getContext(), 4f));
                    picView.setLayoutParams(params);
                    picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    picsLayout.addView(picView);
                    ImageViewExtensionsKt.loadImage(picView, url);
                }
            }
            TextView likeView = itemView.findViewById(R.id.tv_like);
            // The liked or not-liked prefix, then the count; for example, a liked moment with 5
            // likes reads "已赞 5".
            likeView.setText((vo.getIsLike() ? "已赞 " : "赞 ") + vo.getLikeCount());
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLikeMomentClickAction != null) {
                        // Passes the current like state, not the new one. The host decides whether
                        // to like or unlike, and this row changes only when it is rebound with
                        // updated data.
                        onLikeMomentClickAction.invoke(vo.getMomentId(), vo.getIsLike());
                    }
                }
            });
            itemView.findViewById(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toId is null here because the reply targets the moment, not a comment.
                    comment(vo.getMomentId(), null, replyUserName);
                }
            });
            View deleteView = itemView.findViewById(R.id.tv_delete);
            deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteClickAction != null) {
                        onDeleteClickAction.invoke(vo.getMomentId());
                    }
                }
            });
            LinearLayout commentsLayout = itemView.findViewById(R.id.ll_comments);
            // Cleared for the same recycling reason as the pictures.
            commentsLayout.removeAllViews();
            List<MomentVO.Comment> comments = vo.getComments();
            // A null list counts as zero comments, giving no comment rows and no watch-all.
            int count = comments == null ? 0 : comments.size();
            // Shows at most the first SHOWN_COMMENTS. With 5 comments, rows 0 to 2 are added and
            // watch-all shows; with 3, all of them show and watch-all stays hidden.
            for (int i = 0; i < count && i < SHOWN_COMMENTS; i++) {
                final MomentVO.Comment comment = comments.get(i);
                TextView commentView = new TextView(itemView.getContext());
                // Reads "name: text", or "name 回复 other: text" when toUserName is not empty.
                commentView.setText(comment.getUserName()
                        + (TextUtils.isEmpty(comment.getToUserName()) ? "" : " 回复 " + comment.getToUserName())
                        + ": " + comment.getContent());
                commentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A reply to a comment sends that comment's numeric id as the toId string
                        // and its author as replyName.
                        comment(vo.getMomentId(), String.valueOf(comment.getCommentId()), comment.getUserName());
                    }
                });
                commentsLayout.addView(commentView);
            }
            View watchAllView = itemView.findViewById(R.id.tv_watch_all);
            watchAllView.setVisibility(count > SHOWN_COMMENTS ? View.VISIBLE : View.GONE);
            watchAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWatchAllCommentClickAction != null) {
                        onWatchAllCommentClickAction.invoke();
                    }
                }
            });
        }
    }
}
