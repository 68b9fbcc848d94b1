package com.obnotix.buding.mine;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CancelDialogAction extends Lambda implements Function1 {
    public static final CancelDialogAction INSTANCE = new CancelDialogAction();

    @Override
    public Object invoke(Object dialog) {
        invoke((MaterialDialog) dialog);
        return Unit.INSTANCE;
    }

    CancelDialogAction() {
        super(1);
    }

    // cancelling only closes the dialog
    public final void invoke(MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }
}
