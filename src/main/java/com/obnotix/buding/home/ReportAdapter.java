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

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 15},
   d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u0012\u0012\u0004\u0012\u00020\u0002\u0012\b\u0012\u00060\u0003R\u00020\u00000\u0001:\u0002\u0012\u0013B\u0013\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0006\u0010\u000b\u001a\u00020\nJ\u001c\u0010\f\u001a\u00060\u0003R\u00020\u00002\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\nH\u0016J\u000e\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0007\u001a\u00020\bR\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014",
   d2 = {"Lcom/obnotix/buding/home/ReportAdapter;", "Lcom/obnotix/buding/base/BaseSingleTypeAdapter;", "", "Lcom/obnotix/buding/home/ReportAdapter$ViewHolder;", "reasons", "", "(Ljava/util/List;)V", "listener", "Lcom/obnotix/buding/home/ReportAdapter$OnSelectOtherReasonListener;", "selectedPosition", "", "getSelectedPosition", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "setOnSelectOtherReasonListener", "", "OnSelectOtherReasonListener", "ViewHolder", "app_release"}
)
public final class ReportAdapter extends BaseSingleTypeAdapter {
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

   public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      return new ReportAdapter.ViewHolder(parent, R.layout.item_line_select);
   }

   public ReportAdapter(List reasons) {
      super(reasons);
   }

   @Metadata(
      mv = {1, 1, 15},
      d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006",
      d2 = {"Lcom/obnotix/buding/home/ReportAdapter$OnSelectOtherReasonListener;", "", "onSelect", "", "select", "", "app_release"}
   )
   public interface OnSelectOtherReasonListener {
      void onSelect(boolean select);
   }

   @Metadata(
      mv = {1, 1, 15},
      d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u0086\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0019\b\0\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\b\u0001\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u0002H\u0016\u00a8\u0006\u000b",
      d2 = {"Lcom/obnotix/buding/home/ReportAdapter$ViewHolder;", "Lcom/obnotix/buding/base/BasicViewHolder;", "", "parent", "Landroid/view/ViewGroup;", "layoutId", "", "(Lcom/obnotix/buding/home/ReportAdapter;Landroid/view/ViewGroup;I)V", "setContent", "", "vo", "app_release"}
   )
   public final class ViewHolder extends BasicViewHolder<String> {
      @Override
      public void setContent(final String vo) {
         final int position = ReportAdapter.this.getDataList().indexOf(vo);
         View rootView = this.itemView;
         TextView textView = (TextView)rootView.findViewById(R.id.tv_text);
         textView.setText(vo);
         if (ReportAdapter.this.selectedPosition == position) {
            rootView = this.itemView;
            ImageView selectIcon = (ImageView)rootView.findViewById(R.id.iv_select);
            selectIcon.setVisibility(0);
         } else {
            rootView = this.itemView;
            ImageView selectIcon = (ImageView)rootView.findViewById(R.id.iv_select);
            selectIcon.setVisibility(8);
         }

         this.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
               if (ReportAdapter.this.selectedPosition != position) {
                  ReportAdapter.this.selectedPosition = position;
                  ReportAdapter.OnSelectOtherReasonListener currentListener = ReportAdapter.this.listener;
                  if (currentListener != null) {
                     // the last entry is the "other reason" choice
                     currentListener.onSelect(ReportAdapter.this.selectedPosition == ReportAdapter.this.getItemCount() - 1);
                  }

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
