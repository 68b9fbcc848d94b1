/*
 * Read-only result row describing one user; every field has a getter and none has a setter, so all
 * values come from the response. The boolean follow is read through isFollow().
 */
package com.obnotix.buding.invite.model;

// A user found by name, to invite to a task.
public class InviteUserResp {
    private String userId;
    private String userName;
    private String iconImage;
    private String industry;
    private String position;
    private boolean follow;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getIndustry() {
        return industry;
    }

    public String getPosition() {
        return position;
    }

    public boolean isFollow() {
        return follow;
    }
}
