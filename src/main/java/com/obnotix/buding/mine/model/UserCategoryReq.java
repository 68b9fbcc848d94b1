package com.obnotix.buding.mine.model;

// Request body: edit the user's category.
public class UserCategoryReq {
}
