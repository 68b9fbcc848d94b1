/*
 * Holds the server's answer for one task or event and exposes it through getters; TaskService
 * returns it from the three detail calls and inside the two lists of TaskEventResp. Only type has
 * a setter, so every other value comes from the response and stays as received.
 */
package com.obnotix.buding.home.model;

import java.util.List;
import com.obnotix.buding.common.model.UserInfoVO;

// A task or event as listed and shown in detail.
public class TaskResp {
    /**
     * The only field with a setter, so code holding a TaskResp can retag it after it arrives.
     */
    private int type;
    private String taskId;
    private String title;
    private String content;
    private String tag;
    private List<String> taskImages;
    private int likeCount;
    private int commentCount;
    private UserInfoVO publishUserInfo;
    private int price;
    private int hot;
    /**
     * Kept as a String as received; nothing here parses it into a time.
     */
    private String applyLimitTime;
    private double distance;
    private String address;
    private int status;
    private boolean isLike;
    private String answer;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getTaskImages() {
        return taskImages;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public UserInfoVO getPublishUserInfo() {
        return publishUserInfo;
    }

    public int getPrice() {
        return price;
    }

    public int getHot() {
        return hot;
    }

    public String getApplyLimitTime() {
        return applyLimitTime;
    }

    public double getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public boolean isLike() {
        return isLike;
    }

    public String getAnswer() {
        return answer;
    }
}
