package com.obnotix.buding.home;

import com.obnotix.buding.base.model.TaskStatus;

// Ordinal lookup tables used when switching over TaskStatus.
public final class TaskStatusSwitchMap {
    // Sized from values().length so every ordinal has a slot. A constant not assigned below keeps
    // 0, which a switch reading this table matches to no case.
    public static final int[] $SwitchMap$com$obnotix$buding$base$model$TaskStatus = new int[TaskStatus.values().length];
    public static final int[] $SwitchMap$com$obnotix$buding$base$model$TaskStatus$;

    static {
        // Keyed by ordinal() at class load, so reordering the enum's constants still maps each one
        // to the same number from 1 to 7.
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus[TaskStatus.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus[TaskStatus.WAIT_APPLY.ordinal()] = 2;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus[TaskStatus.PROCESSING.ordinal()] = 3;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus[TaskStatus.FINISHED_WAIT_CONFIRM.ordinal()] = 4;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus[TaskStatus.FINISHED_CONFIRMED.ordinal()] = 5;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus[TaskStatus.APPEAL.ordinal()] = 6;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus[TaskStatus.CLOSED.ordinal()] = 7;
        // Same mapping as the first table, so a switch reading either one sees identical numbers.
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus$ = new int[TaskStatus.values().length];
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus$[TaskStatus.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus$[TaskStatus.WAIT_APPLY.ordinal()] = 2;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus$[TaskStatus.PROCESSING.ordinal()] = 3;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus$[TaskStatus.FINISHED_WAIT_CONFIRM.ordinal()] = 4;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus$[TaskStatus.FINISHED_CONFIRMED.ordinal()] = 5;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus$[TaskStatus.APPEAL.ordinal()] = 6;
        $SwitchMap$com$obnotix$buding$base$model$TaskStatus$[TaskStatus.CLOSED.ordinal()] = 7;
    }
}
