package com.obnotix.buding.home.model;

// Request body for one page of the cloud task list.
public class CloudTaskListReq {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
