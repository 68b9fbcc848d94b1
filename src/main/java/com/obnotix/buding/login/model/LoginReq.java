package com.obnotix.buding.login.model;

// Request body: a mobile number with its SMS code (and the user whose phone is bound).
public class LoginReq {
    private String mobile;
    private String code;
    private String userId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
