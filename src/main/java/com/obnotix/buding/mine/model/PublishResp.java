package com.obnotix.buding.mine.model;

// Answer of publishing a brand.
public class PublishResp {
}
