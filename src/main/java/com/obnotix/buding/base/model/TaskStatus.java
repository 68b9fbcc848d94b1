package com.obnotix.buding.base.model;

// Status of a task, with its code on the wire and its label.
public enum TaskStatus {
    DEFAULT(0, "未开始"),
    WAIT_APPLY(1, "待申请"),
    PROCESSING(2, "进行中"),
    FINISHED_WAIT_CONFIRM(3, "待确认"),
    FINISHED_CONFIRMED(4, "已完成"),
    APPEAL(5, "申诉中"),
    CLOSED(6, "已关闭");

    public static final Companion Companion = new Companion();

    private final int value;
    private final String desc;

    TaskStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public static final class Companion {
        private Companion() {
        }

        // The status for its code, or null when none matches.
        public TaskStatus fromInt(int value) {
            for (TaskStatus status : TaskStatus.values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return null;
        }
    }
}
