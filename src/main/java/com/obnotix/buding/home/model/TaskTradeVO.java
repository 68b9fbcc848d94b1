package com.obnotix.buding.home.model;

// Request body naming a task, and the application when one is decided on; also the result of applying.
public class TaskTradeVO {
    private String taskId;
    private String applyId;

    public static TaskTradeVO create(String taskId) {
        return create(taskId, null);
    }

    public static TaskTradeVO create(String taskId, String applyId) {
        TaskTradeVO vo = new TaskTradeVO();
        vo.taskId = taskId;
        vo.applyId = applyId;
        return vo;
    }
}
