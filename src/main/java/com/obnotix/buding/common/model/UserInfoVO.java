/*
 * A profile read back from the user endpoints, also sent as their request body, where only userId
 * is set. The other fields have no setters, so they get values only when an answer is parsed into
 * this class, and UserSession stores the whole object as JSON.
 */
package com.obnotix.buding.common.model;

import java.util.List;

// A user's profile; also the request body that names a user by userId.
public class UserInfoVO {
    private String userId;
    private String userName;
    private String iconImage;
    private String signature;
    private String position;
    private String industry;
    private String cityName;
    private String mobile;
    /**
     * Both booleans read false when the answer leaves them out.
     */
    private boolean male;
    private boolean like;
    /**
     * userTag and userConfig are null when absent, so callers check them before reading the tags
     * or the push and withdrawal values.
     */
    private List<UserTagBean> userTag;
    private UserConfigBean userConfig;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getSignature() {
        return signature;
    }

    public String getPosition() {
        return position;
    }

    public String getIndustry() {
        return industry;
    }

    public String getCityName() {
        return cityName;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isMale() {
        return male;
    }

    public boolean isLike() {
        return like;
    }

    public List<UserTagBean> getUserTag() {
        return userTag;
    }

    public UserConfigBean getUserConfig() {
        return userConfig;
    }

    public static class UserTagBean {
        private String tagName;

        public String getTagName() {
            return tagName;
        }
    }

    public static class UserConfigBean {
        private boolean push;
        private String withdrawAccount;
        private String withdrawAccountRealname;

        public boolean isPush() {
            return push;
        }

        public String getWithdrawAccount() {
            return withdrawAccount;
        }

        public String getWithdrawAccountRealname() {
            return withdrawAccountRealname;
        }
    }
}
