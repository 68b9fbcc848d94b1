package com.obnotix.buding.pay.model;

// Request body: pay for a trade.
public class PayReq {
    private String tradeId;

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
