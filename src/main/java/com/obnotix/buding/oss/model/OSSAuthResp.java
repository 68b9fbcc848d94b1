package com.obnotix.buding.oss.model;

// Answer of the OSS credentials request.
public class OSSAuthResp {
}
