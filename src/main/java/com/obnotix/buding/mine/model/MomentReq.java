package com.obnotix.buding.mine.model;

// Request body naming a moment to like or unlike.
public class MomentReq {
    private String momentId;

    public MomentReq(String momentId) {
        this.momentId = momentId;
    }
}
