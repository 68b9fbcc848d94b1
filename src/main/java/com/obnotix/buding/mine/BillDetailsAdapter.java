package com.obnotix.buding.mine;

import android.view.View;
import android.widget.TextView;

import com.obnotix.buding.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;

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
