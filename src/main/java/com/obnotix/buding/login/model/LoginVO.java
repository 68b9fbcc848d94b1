package com.obnotix.buding.login.model;

// Login result: the session token (empty when a phone must be bound first) and the user id.
public class LoginVO {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
