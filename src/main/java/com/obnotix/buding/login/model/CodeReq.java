package com.obnotix.buding.login.model;

// Request body: send an SMS code to a mobile number.
public class CodeReq {
    private String mobile;
    private String codeType;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
}
