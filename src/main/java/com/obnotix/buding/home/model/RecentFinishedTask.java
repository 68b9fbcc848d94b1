/*
 * Read-only model: three private fields with getters and no setters, which RecentTaskAdapter reads
 * to draw a row and open its task.
 */
package com.obnotix.buding.home.model;

import com.obnotix.buding.common.model.UserInfoVO;

// A recently finished task, shown by its publisher.
public class RecentFinishedTask {
    private UserInfoVO publishUserInfo;
    private String taskId;
    private String title;

    public UserInfoVO getPublishUserInfo() {
        return publishUserInfo;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }
}
