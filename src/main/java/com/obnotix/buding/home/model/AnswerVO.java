package com.obnotix.buding.home.model;

// Request body: the answer a task publisher keeps for the task.
public class AnswerVO {
    private String taskId;
    private String answer;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
