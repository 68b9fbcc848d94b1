package com.obnotix.buding.base.model;

// Kind of task: cloud (online), near (with a map location) or event.
public enum TaskType {
    CLOUD("cloud"),
    NEAR("near"),
    EVENT("event");

    public static final Companion Companion = new Companion();

    private final String value;

    TaskType(String value) {
        this.value = value;
    }

    public static TaskType fromValue(String value) {
        return Companion.fromValue(value);
    }

    public static final class Companion {
        private Companion() {
        }

        // The task type for its wire value, or null when none matches.
        public TaskType fromValue(String value) {
            for (TaskType type : TaskType.values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
