/*
 * Fields are filled either through the three-argument constructor or through the no-argument one
 * and its setters. There are no getters, and a field left unset stays 0.
 */
package com.obnotix.buding.home.model;

// Request body for one page of tasks near a position.
public class NearTaskListReq {
    private int page;
    private double gpsLat;
    private double gpsLng;

    public NearTaskListReq() {
    }

    public NearTaskListReq(int page, double gpsLat, double gpsLng) {
        this.page = page;
        this.gpsLat = gpsLat;
        this.gpsLng = gpsLng;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setGpsLat(double gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLng(double gpsLng) {
        this.gpsLng = gpsLng;
    }
}
