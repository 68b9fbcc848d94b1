package com.obnotix.buding.home.model;

// Request body: an application for a task, with the asked price and a reason.
public class TaskApplyReq {
    private String taskId;
    private int newPrice;
    private String reason;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setNewPrice(int newPrice) {
        this.newPrice = newPrice;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
