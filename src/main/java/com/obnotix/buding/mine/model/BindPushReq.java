package com.obnotix.buding.mine.model;

// Request body: the user's push settings.
public class BindPushReq {
}
