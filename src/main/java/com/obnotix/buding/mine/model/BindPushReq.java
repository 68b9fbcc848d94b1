package com.obnotix.buding.mine.model;

// Request body: the user's push settings.
public class BindPushReq {
    // 1: push on, 2: push off
    private Integer pushStatus;
    // the device's push registration id
    private String pushId;

    public void setPushStatus(Integer pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
