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

    // A task message: what happened to a task of the user, when, and whether it was read.
    public static class MessageBean {
        private String messageId;
        private String title;
        private String content;
        private String createTime;
        private boolean isRead;

        public String getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isRead() {
            return isRead;
        }
    }
}
