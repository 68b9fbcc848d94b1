package com.obnotix.buding.pay.result;

// EventBus event with the outcome of a payment (Alipay or WeChat Pay).
public class PayResultEvent {

    private boolean success;
    private String message;

    /**
     * The no-argument constructor leaves success false and message null.
     */
    public PayResultEvent() {
    }

    public PayResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Success carries an empty message, never null.
     */
    public static PayResultEvent createSuccess() {
        return new PayResultEvent(true, "");
    }

    public static PayResultEvent createFailure(String message) {
        return new PayResultEvent(false, message);
    }

    public boolean isSuccess() {
        return success;
    }
}
