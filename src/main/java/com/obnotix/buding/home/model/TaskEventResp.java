package com.obnotix.buding.home.model;

import java.util.List;

// One page of the home list: plain tasks and events.
public class TaskEventResp {
    private List<TaskResp> task;
    private List<TaskResp> event;

    public List<TaskResp> getTask() {
        return task;
    }

    public List<TaskResp> getEvent() {
        return event;
    }
}
