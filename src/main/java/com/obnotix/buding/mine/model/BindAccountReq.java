package com.obnotix.buding.mine.model;

// Request body: bind the Alipay account for withdrawals, with the SMS code.
public class BindAccountReq {
    private String withdrawAccount;
    private String realName;
    private String code;

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
