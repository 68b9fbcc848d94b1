package com.obnotix.buding.base.model;

// Request body for a paged list.
public class PageReq {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
