package com.obnotix.buding.base.model;

// Request body for a paged list.
public class PageReq {
    private int page;

    /** The request for one page. */
    public static PageReq of(int page) {
        PageReq req = new PageReq();
        req.setPage(page);
        return req;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
