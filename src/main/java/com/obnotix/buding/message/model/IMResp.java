package com.obnotix.buding.message.model;

// Answer of the IM token request.
public class IMResp {
}
