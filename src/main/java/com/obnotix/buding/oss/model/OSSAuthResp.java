package com.obnotix.buding.oss.model;

// Answer of the OSS credentials request: where to put files and the temporary token to do it.
public class OSSAuthResp {
    private String endpoint;
    private String bucket;
    private String securityToken;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
