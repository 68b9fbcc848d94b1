/*
 * Holds the fields of the publish request body and has setters only. PublishActivity and the tests
 * fill it.
 */
package com.obnotix.buding.publish.model;

import java.util.List;

// Request body of publishing a task: taskType "cloud" or "near"; a near task also has its place.
public class PublishTaskReq {
    private String taskType;
    private String title;
    private String content;
    /**
     * A whole number; PublishActivity sends 0 when the price field is empty.
     */
    private int price;
    /**
     * URLs returned by the picture upload; the list is empty, not null, when there are no
     * pictures.
     */
    private List<String> taskImages;
    private String address;
    /**
     * If no place is set, as for a cloud task, gpsLat and gpsLng stay at 0.0.
     */
    private double gpsLat;
    private double gpsLng;

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTaskImages(List<String> taskImages) {
        this.taskImages = taskImages;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGpsLat(double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLng(double gpsLng) {
        this.gpsLng = gpsLng;
    }
}
