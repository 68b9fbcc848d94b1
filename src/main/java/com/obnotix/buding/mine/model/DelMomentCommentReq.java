package com.obnotix.buding.mine.model;

// Request body: delete a comment on a moment.
public class DelMomentCommentReq {
}
