package com.obnotix.buding.home.model;

// Request body naming a task.
public class TaskIdVO {
    private String taskId;

    public static TaskIdVO create(String taskId) {
        TaskIdVO vo = new TaskIdVO();
        vo.taskId = taskId;
        return vo;
    }
}
