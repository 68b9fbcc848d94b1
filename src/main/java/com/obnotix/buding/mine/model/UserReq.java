package com.obnotix.buding.mine.model;

// Request body naming a user.
public class UserReq {
}
