package com.obnotix.buding.base.model;

// Outcome carried by a LiveDataResult.
public enum LiveDataStatus {
    SUCCESS,
    ERROR
}
