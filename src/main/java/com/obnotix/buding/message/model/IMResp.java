package com.obnotix.buding.message.model;

// Answer of the IM token request: the user's IM account and its token.
public class IMResp {
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
