package com.obnotix.buding.base.model;

import kotlin.m;

@m(a = {1, 1, 15}, b = "", c = {"Lcom/obnotix/buding/base/model/TaskHelper;", "", "()V", "app_release"})
public final class TaskHelper {
    public static final TaskHelper INSTANCE;

    private TaskHelper() {
    }

    static {
        INSTANCE = new TaskHelper();
    }
}
