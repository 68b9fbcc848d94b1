package com.obnotix.network.exception;

/**
 * An error answered by the server: its code and message.
 */
public class ApiException extends RuntimeException {
    public final int code;
    public final String message;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
