/*
 * Maps each TaskStatus ordinal to a fixed case number from 1 to 7, using two arrays that the
 * static block fills identically.
 */
package com.obnotix.buding.home;

import com.obnotix.buding.base.model.TaskStatus;

// Ordinal lookup tables used when switching over TaskStatus.
public final class TaskStatusSwitchMap {
    /**
     * The array is sized from TaskStatus.values(), so every constant has a slot, and a constant
     * not set below keeps the int default 0.
     */
    public static final int[] CASE_BY_ORDINAL = new int[TaskStatus.values().length];
    public static final int[] CASE_BY_ORDINAL_COPY;

    static {
        // For example, the entry at WAIT_APPLY's ordinal holds 2, so a lookup with that status
        // yields case 2.
        CASE_BY_ORDINAL[TaskStatus.DEFAULT.ordinal()] = 1;
        CASE_BY_ORDINAL[TaskStatus.WAIT_APPLY.ordinal()] = 2;
        CASE_BY_ORDINAL[TaskStatus.PROCESSING.ordinal()] = 3;
        CASE_BY_ORDINAL[TaskStatus.FINISHED_WAIT_CONFIRM.ordinal()] = 4;
        CASE_BY_ORDINAL[TaskStatus.FINISHED_CONFIRMED.ordinal()] = 5;
        CASE_BY_ORDINAL[TaskStatus.APPEAL.ordinal()] = 6;
        CASE_BY_ORDINAL[TaskStatus.CLOSED.ordinal()] = 7;
        // This array is filled with the same seven pairs, so both arrays give the same case for
        // any status.
        CASE_BY_ORDINAL_COPY = new int[TaskStatus.values().length];
        CASE_BY_ORDINAL_COPY[TaskStatus.DEFAULT.ordinal()] = 1;
        CASE_BY_ORDINAL_COPY[TaskStatus.WAIT_APPLY.ordinal()] = 2;
        CASE_BY_ORDINAL_COPY[TaskStatus.PROCESSING.ordinal()] = 3;
        CASE_BY_ORDINAL_COPY[TaskStatus.FINISHED_WAIT_CONFIRM.ordinal()] = 4;
        CASE_BY_ORDINAL_COPY[TaskStatus.FINISHED_CONFIRMED.ordinal()] = 5;
        CASE_BY_ORDINAL_COPY[TaskStatus.APPEAL.ordinal()] = 6;
        CASE_BY_ORDINAL_COPY[TaskStatus.CLOSED.ordinal()] = 7;
    }
}
