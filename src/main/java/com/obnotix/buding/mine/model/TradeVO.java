package com.obnotix.buding.mine.model;

// A wallet trade: amount, kind (1 and 4 in, 2 and 3 out), channel and time.
public class TradeVO {
    private double money;
    private int tradeType;
    private String tradeTo;
    private String createTime;

    public double getMoney() {
        return money;
    }

    public int getTradeType() {
        return tradeType;
    }

    public String getTradeTo() {
        return tradeTo;
    }

    public String getCreateTime() {
        return createTime;
    }
}
