/*
 * Holds a single eagerly created instance and has no other members.
 */
package com.obnotix.buding.base.model;

public final class TaskHelper {
    public static final TaskHelper INSTANCE;

    private TaskHelper() {
    }

    static {
        INSTANCE = new TaskHelper();
    }
}
