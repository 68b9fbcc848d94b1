package com.obnotix.buding.message.model;

import java.util.List;

// One page of task messages with the unread count.
public class TaskMessageResp {
    private int unreadCount;
    private List<MessageBean> message;

    public int getUnreadCount() {
        return unreadCount;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public static class MessageBean {
        private String messageId;

        public String getMessageId() {
            return messageId;
        }
    }
}
