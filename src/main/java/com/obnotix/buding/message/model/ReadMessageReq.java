package com.obnotix.buding.message.model;

// Request body naming a task message to mark read or delete.
public class ReadMessageReq {
    private String messageId;

    public ReadMessageReq(String messageId) {
        this.messageId = messageId;
    }
}
