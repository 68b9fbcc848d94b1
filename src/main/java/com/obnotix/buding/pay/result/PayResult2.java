package com.obnotix.buding.pay.result;

public class PayResult2 {

    private boolean success;
    private String message;

    /**
     * The no-argument constructor leaves success false and message null.
     */
    public PayResult2() {
    }

    public PayResult2(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Success carries an empty message, never null.
     */
    public static PayResult2 createSuccess() {
        return new PayResult2(true, "");
    }

    public static PayResult2 createFailure(String message) {
        return new PayResult2(false, message);
    }

    public boolean isSuccess() {
        return success;
    }
}
