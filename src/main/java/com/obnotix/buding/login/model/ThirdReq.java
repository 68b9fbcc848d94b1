/*
 * Built by the caller through setters and posted to user/third/login, whose answer is a LoginVO;
 * every field can be both read and written.
 */
package com.obnotix.buding.login.model;

// Request body: a QQ or WeChat sign-in with the account's profile.
public class ThirdReq {
    private String openId;
    private String nickName;
    private String headUrl;
    /**
     * A boolean flag rather than a gender code, unlike the int gender in EditUserInfoReq.
     */
    private boolean female;
    /**
     * A free string naming the sign-in provider; nothing here checks its value.
     */
    private String source;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean getFemale() {
        return female;
    }

    public void setFemale(boolean female) {
        this.female = female;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
