package com.obnotix.buding.mine.model;

// Request body: search users by name.
public class UserNameReq {
}
