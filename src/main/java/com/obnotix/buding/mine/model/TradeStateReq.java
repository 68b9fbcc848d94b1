package com.obnotix.buding.mine.model;

// Request body for one page of wallet trades.
public class TradeStateReq {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
