package com.obnotix.buding.message;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyDialogAction extends Lambda implements Function1 {
    public static final EmptyDialogAction INSTANCE = new EmptyDialogAction();

    @Override
    public Object invoke(Object o) {
        onDialogShown((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    EmptyDialogAction() {
        super(1);
    }

    public final void onDialogShown(MaterialDialog it) {
    }
}
