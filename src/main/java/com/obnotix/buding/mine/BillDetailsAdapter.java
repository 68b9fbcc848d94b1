package com.obnotix.buding.mine;

import android.view.View;
import android.widget.TextView;

import com.obnotix.buding.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;

@kotlin.Metadata(mv = {1, 1, 15}, d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u0012\u0012\u0004\u0012\u00020\u0002\u0012\b\u0012\u00060\u0003R\u00020\u00000\u0001:\u0001\u000fB\u0015\u0012\u000e\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u001c\u0010\n\u001a\u00060\u0003R\u00020\u00002\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016R\u001a\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\t0\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010"}, d2 = {"Lcom/obnotix/buding/mine/BillDetailsAdapter;", "Lcom/obnotix/buding/base/BaseSingleTypeAdapter;", "Lcom/obnotix/buding/mine/model/TradeVO;", "Lcom/obnotix/buding/mine/BillDetailsAdapter$ViewHolder;", "billDetails", "", "(Ljava/util/List;)V", "payMap", "", "", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "", "ViewHolder", "app_release"})
public final class BillDetailsAdapter extends com.obnotix.buding.base.BaseSingleTypeAdapter<com.obnotix.buding.mine.model.TradeVO, com.obnotix.buding.mine.BillDetailsAdapter.ViewHolder> {
    // Display names of the trade targets
    private final java.util.Map<java.lang.String, java.lang.String> payMap = MapsKt.mapOf(
            new Pair<>("", "\u9ed8\u8ba4\u652f\u4ed8"),
            new Pair<>("task_publish", "\u4efb\u52a1\u53d1\u5e03"),
            new Pair<>("task_look", "\u56f4\u89c2\u8d39\u7528"),
            new Pair<>("task_balance", "\u4efb\u52a1\u5dee\u4ef7"),
            new Pair<>("task_reward", "\u4efb\u52a1\u6536\u5165"),
            new Pair<>("task_bonus", "\u56f4\u89c2\u6536\u5165"),
            new Pair<>("task_refund", "\u9000\u6b3e"),
            new Pair<>("withdraw", "\u63d0\u73b0"));
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.obnotix.buding.mine.BillDetailsAdapter.ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_bill_detail);
    }
    
    public BillDetailsAdapter(@org.jetbrains.annotations.Nullable()
    java.util.List<com.obnotix.buding.mine.model.TradeVO> billDetails) {
        super(billDetails);
    }
    
    @kotlin.Metadata(mv = {1, 1, 15}, d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\b\u0086\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0019\b\0\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\b\u0001\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u0002H\u0016\u00a8\u0006\u000b"}, d2 = {"Lcom/obnotix/buding/mine/BillDetailsAdapter$ViewHolder;", "Lcom/obnotix/buding/base/BasicViewHolder;", "Lcom/obnotix/buding/mine/model/TradeVO;", "parent", "Landroid/view/ViewGroup;", "layoutId", "", "(Lcom/obnotix/buding/mine/BillDetailsAdapter;Landroid/view/ViewGroup;I)V", "setContent", "", "vo", "app_release"})
    public final class ViewHolder extends com.obnotix.buding.base.BasicViewHolder<com.obnotix.buding.mine.model.TradeVO> {
        
        @java.lang.Override()
        public void setContent(@org.jetbrains.annotations.NotNull()
        com.obnotix.buding.mine.model.TradeVO vo) {
            View itemView = this.itemView;
            String money = String.format("%.2f", vo.getMoney());
            if (vo.getTradeType() == 1) {
                ((TextView) itemView.findViewById(R.id.tv_trans_money)).setText("+" + money);
            } else if (vo.getTradeType() == 2) {
                ((TextView) itemView.findViewById(R.id.tv_trans_money)).setText("-" + money);
            } else if (vo.getTradeType() == 3) {
                ((TextView) itemView.findViewById(R.id.tv_trans_money)).setText("-" + money);
            } else if (vo.getTradeType() == 4) {
                ((TextView) itemView.findViewById(R.id.tv_trans_money)).setText("+" + money);
            } else {
                ((TextView) itemView.findViewById(R.id.tv_trans_money)).setText("");
            }
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(payMap.get(vo.getTradeTo()));
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(vo.getCreateTime());
        }
        
        public ViewHolder(@org.jetbrains.annotations.NotNull()
        android.view.ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
