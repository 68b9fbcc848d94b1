/*
 * Carries summary counters read from a JSON response: tasks published, done and in progress, plus
 * total and new like counts. Gson maps each snake_case key onto a primitive int field.
 */
package com.obnotix.buding.mine.model;

import com.google.gson.annotations.SerializedName;

public class OverviewResp {

    /**
     * These are primitive ints, so a key absent from the JSON leaves the field at 0, never null.
     * Callers cannot tell "missing" from "zero".
     */
    @SerializedName("task_publish")
    private int taskPublish;
    @SerializedName("task_done")
    private int taskDone;
    @SerializedName("task_doing")
    private int taskDoing;
    @SerializedName("user_like_count")
    private int userLikeCount;
    @SerializedName("new_user_like_count")
    private int newUserLikeCount;

    public int getTaskPublish() {
        return taskPublish;
    }

    public void setTaskPublish(int taskPublish) {
        this.taskPublish = taskPublish;
    }

    public int getTaskDone() {
        return taskDone;
    }

    public void setTaskDone(int taskDone) {
        this.taskDone = taskDone;
    }

    public int getTaskDoing() {
        return taskDoing;
    }

    public void setTaskDoing(int taskDoing) {
        this.taskDoing = taskDoing;
    }

    public int getUserLikeCount() {
        return userLikeCount;
    }

    public void setUserLikeCount(int userLikeCount) {
        this.userLikeCount = userLikeCount;
    }

    public int getNewUserLikeCount() {
        return newUserLikeCount;
    }

    public void setNewUserLikeCount(int newUserLikeCount) {
        this.newUserLikeCount = newUserLikeCount;
    }
}
