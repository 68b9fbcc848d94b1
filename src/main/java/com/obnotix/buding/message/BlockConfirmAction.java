package com.obnotix.buding.message;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata(mv = {1, 1, 15}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0006", d2 = {"<anonymous>", "", "it", "Lcom/afollestad/materialdialogs/MaterialDialog;", "invoke", "com/obnotix/buding/message/MsgHelper$initUIKit$cloudMsgButton$1$onClick$1$1$1", "com/obnotix/buding/message/MsgHelper$initUIKit$cloudMsgButton$1$$special$$inlined$show$lambda$1"})
final class BlockConfirmAction extends Lambda implements Function1 {
    final Context $context;
    final String $bdUserId;
    final String $sessionId;

    BlockConfirmAction(Context context, String bdUserId, String sessionId) {
        super(1);
        this.$context = context;
        this.$bdUserId = bdUserId;
        this.$sessionId = sessionId;
    }

    @Override
    public Object invoke(Object o) {
        onConfirm((MaterialDialog) o);
        return Unit.INSTANCE;
    }

    public final void onConfirm(MaterialDialog it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        MsgHelper.INSTANCE.addToBlackList(this.$context, this.$bdUserId, this.$sessionId);
    }
}
