package com.obnotix.buding.mine.model;

// A trade id: request body of the trade status, answer of agreeing to an application.
public class TradeIdVO {
    private String tradeId;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
