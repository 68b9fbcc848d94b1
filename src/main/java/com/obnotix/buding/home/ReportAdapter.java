/*
 * Shows a list of reason strings in which one row at a time shows a check icon. selectedPosition
 * holds the checked index. Each bind compares that index with the row's own index. Tapping an
 * unchecked row stores its index, tells the listener whether the last row is now chosen, and
 * rebinds every row so the icon moves. selectedPosition starts at 0, so the first row is checked
 * before any tap.
 */
package com.obnotix.buding.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;

import java.util.List;

public final class ReportAdapter extends BaseSingleTypeAdapter {
   /**
    * Index in the data list of the checked row, which getSelectedPosition returns.
    */
   private int selectedPosition;
   private OnSelectOtherReasonListener listener;

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return this.createItemViewHolder(parent, viewType);
   }

   public final int getSelectedPosition() {
      return this.selectedPosition;
   }

   public final void setOnSelectOtherReasonListener(OnSelectOtherReasonListener listener) {
      this.listener = listener;
   }

   /**
    * viewType is ignored, so every row uses the same layout.
    */
   public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      return new ReportAdapter.ViewHolder(parent, R.layout.item_line_select);
   }

   public ReportAdapter(List reasons) {
      super(reasons);
   }

   public interface OnSelectOtherReasonListener {
      void onSelect(boolean select);
   }

   public final class ViewHolder extends BasicViewHolder<String> {
      @Override
      public void setContent(final String vo) {
         // The position is the string's index in the data list, so equal strings all resolve to
         // the first of them.
         final int position = ReportAdapter.this.getDataList().indexOf(vo);
         View rootView = this.itemView;
         TextView textView = (TextView)rootView.findViewById(R.id.tv_text);
         textView.setText(vo);
         if (ReportAdapter.this.selectedPosition == position) {
            rootView = this.itemView;
            ImageView selectIcon = (ImageView)rootView.findViewById(R.id.iv_select);
            selectIcon.setVisibility(View.VISIBLE);
         } else {
            rootView = this.itemView;
            ImageView selectIcon = (ImageView)rootView.findViewById(R.id.iv_select);
            selectIcon.setVisibility(View.GONE);
         }

         this.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
               // Tapping the row that is already checked does nothing, so the listener fires only
               // when the choice changes.
               if (ReportAdapter.this.selectedPosition != position) {
                  ReportAdapter.this.selectedPosition = position;
                  ReportAdapter.OnSelectOtherReasonListener currentListener = ReportAdapter.this.listener;
                  // With five reasons, tapping index 4 reports true and tapping index 2 reports
                  // false.
                  if (currentListener != null) {
                     // the last entry is the "other reason" choice
                     currentListener.onSelect(ReportAdapter.this.selectedPosition == ReportAdapter.this.getItemCount() - 1);
                  }

                  // A full refresh is needed because the previously checked row must also hide its
                  // icon.
                  ReportAdapter.this.notifyDataSetChanged();
               }

            }
         });
      }

      public ViewHolder(ViewGroup parent, int layoutId) {
         super(parent, layoutId);
      }
   }
}
