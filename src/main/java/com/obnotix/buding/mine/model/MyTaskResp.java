/*
 * A read-only task row that exposes every field through a getter and has no setters. Times and
 * limits stay strings as received. price is a double, and status and hot are plain ints whose
 * values no shown code interprets.
 */
package com.obnotix.buding.mine.model;

// A task in my published or applied lists.
public class MyTaskResp {
    private String taskId;
    private String taskType;
    private String title;
    private double price;
    private int status;
    private String applyLimitTime;
    private String taskDoneLimit;
    private String successTime;
    private String taskDuration;
    private int hot;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getApplyLimitTime() {
        return applyLimitTime;
    }

    public String getTaskDoneLimit() {
        return taskDoneLimit;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public String getTaskDuration() {
        return taskDuration;
    }

    public int getHot() {
        return hot;
    }
}
