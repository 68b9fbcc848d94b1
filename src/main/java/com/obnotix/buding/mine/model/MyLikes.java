package com.obnotix.buding.mine.model;

// A like given or received.
public class MyLikes {
}
