package com.obnotix.buding.home.model;

// Request body: a task id with the position of the user asking.
public class TaskIdPositionReq {
    private String taskId;
    private double gpsLat;
    private double gpsLng;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setGpsLat(double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLng(double gpsLng) {
        this.gpsLng = gpsLng;
    }
}
