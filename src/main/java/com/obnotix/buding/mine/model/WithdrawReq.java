package com.obnotix.buding.mine.model;

// Request body: withdraw an amount (whole yuan) from the wallet.
public class WithdrawReq {
    private int money;

    public void setMoney(int money) {
        this.money = money;
    }
}
