package com.obnotix.buding.message;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BlockConfirmAction extends Lambda implements Function1 {
    final Context context;
    final String bdUserId;
    final String sessionId;

    BlockConfirmAction(Context context, String bdUserId, String sessionId) {
        super(1);
        this.context = context;
        this.bdUserId = bdUserId;
        this.sessionId = sessionId;
    }

    @Override
    public Object invoke(Object o) {
        onConfirm((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    public final void onConfirm(MaterialDialog it) {
        MsgHelper.INSTANCE.addToBlackList(this.context, this.bdUserId, this.sessionId);
    }
}
