package com.obnotix.buding.pay.model;

// Answer of a pay request: what the payment app is handed.
public class PayResp {
    private PayAliBean payAli;

    public PayAliBean getPayAli() {
        return payAli;
    }

    public static class PayAliBean {
        private String payBody;

        public String getPayBody() {
            return payBody;
        }
    }
}
