package com.obnotix.buding.base.model;

// Result of a request as posted to a LiveData: status, data on success, message on error.
public class LiveDataResult<T> {
    private LiveDataStatus status;
    private T data;
    private String message;

    public LiveDataResult(LiveDataStatus status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public LiveDataStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
