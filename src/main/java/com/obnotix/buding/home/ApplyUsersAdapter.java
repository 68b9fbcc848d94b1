/*
 * Binds a list of TaskApplyUserResp entries into rows built from item_apply_user, showing each
 * applicant's avatar, name, signature, reason and any raise in price. Each row offers either an
 * accept button or a pay-and-cancel pair, chosen by needPayDiffPrice(). The host registers up to
 * three callbacks through the setters, and row clicks forward the bound entry, plus the price
 * difference for accept and pay, to whichever callback is set at click time. Tapping the avatar
 * opens PersonalActivity for that user.
 */
package com.obnotix.buding.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.common.model.UserInfoVO;
import com.obnotix.buding.home.model.TaskApplyUserResp;
import com.obnotix.buding.mine.PersonalActivity;
import com.obnotix.image.ImageViewExtensionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ApplyUsersAdapter extends BaseSingleTypeAdapter<TaskApplyUserResp, ApplyUsersAdapter.ViewHolder> {
   /**
    * Receives the clicked entry and its newPrice minus price. It stays null until setOnAcceptClick
    * is called, and a click made while it is null does nothing.
    */
   private Function2<? super TaskApplyUserResp, ? super Integer, Unit> onAcceptClick;
   private Function2<? super TaskApplyUserResp, ? super Integer, Unit> onPayMoreClick;
   /**
    * Takes only the entry, because cancelling needs no amount.
    */
   private Function1<? super TaskApplyUserResp, Unit> onCancelPayClick;

   /**
    * Listeners read the field when clicked, not when bound, so a callback set after rows are bound
    * still takes effect.
    */
   public final void setOnAcceptClick(Function2<? super TaskApplyUserResp, ? super Integer, Unit> onAcceptClick) {
      this.onAcceptClick = onAcceptClick;
   }

   public final void setOnPayMoreClick(Function2<? super TaskApplyUserResp, ? super Integer, Unit> onPayMoreClick) {
      this.onPayMoreClick = onPayMoreClick;
   }

   public final void setOnCancelPayClick(Function1<? super TaskApplyUserResp, Unit> onCancelPayClick) {
      this.onCancelPayClick = onCancelPayClick;
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder(parent, R.layout.item_apply_user);
   }

   public ApplyUsersAdapter(List<TaskApplyUserResp> applyUsers) {
      super(applyUsers);
   }

   public final class ViewHolder extends BasicViewHolder<TaskApplyUserResp> {
      @Override
      public void setContent(final TaskApplyUserResp vo) {
         ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
         ImageViewExtensionsKt.loadCircleImage(ivAvatar, vo.getUserInfo().getIconImage());
         itemView.findViewById(R.id.iv_avatar).setOnClickListener(
               new View.OnClickListener() {
                  // Passes the row's context and the applicant's user id to PersonalActivity's
                  // companion launcher.
                  public final void onClick(View v) {
                     PersonalActivity.Companion companion = PersonalActivity.Companion;
                     Context context = itemView.getContext();
                     String userId = vo.getUserInfo().getUserId();
                     companion.launch(context, userId);
                  }
               });
         // The real-name badge is shown only when the user carries the verified tag.
         realNameCheck: {
            // A null tag list skips the search and falls through to the step that hides the badge.
            if(vo.getUserInfo().getUserTag() != null) {
               Iterator<UserInfoVO.UserTagBean> iterator = vo.getUserInfo().getUserTag().iterator();

               // Scans tags in order until one's name equals the literal. For tags [A, match], A
               // hits continue and the match is shown. An empty or unmatched list ends with
               // realNameTag null and a plain break out of the loop.
               while(true) {
                  Object realNameTag;
                  if(iterator.hasNext()) {
                     UserInfoVO.UserTagBean tag = (UserInfoVO.UserTagBean)iterator.next();
                     if(!"实名认证".equals(tag.getTagName())) {
                        continue;
                     }

                     realNameTag = tag;
                  } else {
                     realNameTag = null;
                  }

                  if(realNameTag != null) {
                     ImageView ivRealName = itemView.findViewById(R.id.iv_real_name);
                     ivRealName.setVisibility(View.VISIBLE);
                     // Leaves the whole labeled block, skipping the hide step below.
                     break realNameCheck;
                  }
                  break;
               }
            }

            // Reached when the tag list is null, empty or has no matching name.
            ImageView ivRealName = itemView.findViewById(R.id.iv_real_name);
            ivRealName.setVisibility(View.GONE);
         }

         TextView tvName = itemView.findViewById(R.id.tv_name);
         tvName.setText(vo.getUserInfo().getUserName());
         TextView tvDesc = itemView.findViewById(R.id.tv_desc);
         tvDesc.setText(vo.getUserInfo().getSignature());
         TextView tvReason = itemView.findViewById(R.id.tv_reason);
         tvReason.setText(vo.getReason());
         // For example, price 50 and newPrice 80 give 30, and the label reads "+30" plus the
         // suffix. Equal prices or a lower newPrice give zero or less, which hides the label.
         final int diffPrice = vo.getNewPrice() - vo.getPrice();
         if(diffPrice > 0) {
            TextView tvNewPrice = itemView.findViewById(R.id.tv_new_price);
            tvNewPrice.setVisibility(View.VISIBLE);
            tvNewPrice.setText("+" + diffPrice + "元");
         } else {
            TextView tvNewPrice = itemView.findViewById(R.id.tv_new_price);
            tvNewPrice.setVisibility(View.GONE);
         }

         // needPayDiffPrice() alone picks the button set; it is not tied to the sign of diffPrice
         // here.
         if(vo.needPayDiffPrice()) {
            Button btnCancel = itemView.findViewById(R.id.btn_cancel);
            btnCancel.setVisibility(View.VISIBLE);
            Button btnPay = itemView.findViewById(R.id.btn_pay);
            btnPay.setVisibility(View.VISIBLE);
            Button btnAccept = itemView.findViewById(R.id.btn_accept);
            btnAccept.setVisibility(View.GONE);
            // setOnClickListener replaces the listener on every bind, so each click uses this
            // bind's vo and diffPrice.
            itemView.findViewById(R.id.btn_pay).setOnClickListener(
                  new View.OnClickListener() {
                     public final void onClick(View v) {
                        Function2<? super TaskApplyUserResp, ? super Integer, Unit> callback = ApplyUsersAdapter.this.onPayMoreClick;
                        if(callback != null) {
                           callback.invoke(vo, diffPrice);
                        }

                     }
                  });
            itemView.findViewById(R.id.btn_cancel).setOnClickListener(
                  new View.OnClickListener() {
                     public final void onClick(View v) {
                        Function1<? super TaskApplyUserResp, Unit> callback = ApplyUsersAdapter.this.onCancelPayClick;
                        if(callback != null) {
                           callback.invoke(vo);
                        }

                     }
                  });
         } else {
            Button btnCancel = itemView.findViewById(R.id.btn_cancel);
            btnCancel.setVisibility(View.GONE);
            Button btnPay = itemView.findViewById(R.id.btn_pay);
            btnPay.setVisibility(View.GONE);
            Button btnAccept = itemView.findViewById(R.id.btn_accept);
            btnAccept.setVisibility(View.VISIBLE);
            // The accept callback also gets diffPrice, which in this branch may be zero or
            // negative.
            itemView.findViewById(R.id.btn_accept).setOnClickListener(
                  new View.OnClickListener() {
                     public final void onClick(View v) {
                        Function2<? super TaskApplyUserResp, ? super Integer, Unit> callback = ApplyUsersAdapter.this.onAcceptClick;
                        if(callback != null) {
                           callback.invoke(vo, diffPrice);
                        }

                     }
                  });
         }

      }

      public ViewHolder(ViewGroup parent, int layoutId) {
         super(parent, layoutId);
      }
   }
}
