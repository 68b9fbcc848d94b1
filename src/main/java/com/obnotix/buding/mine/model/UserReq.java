/*
 * Pairs a user id with a page number; they stay null and 0 until their setters run.
 */
package com.obnotix.buding.mine.model;

// Request body naming a user.
public class UserReq {
    private String userId;
    private int page;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
