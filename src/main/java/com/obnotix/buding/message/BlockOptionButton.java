/*
 * On a tap in a chat, it looks up the app's user id tied to the session and asks for confirmation.
 * Only the positive button runs BlockConfirmAction, which gets the context, that id and the
 * session id; cancel does nothing.
 */
package com.obnotix.buding.message;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.obnotix.buding.R;

/**
 * The chat's title-bar button that blocks the other user, after a confirmation.
 */
public final class BlockOptionButton extends SessionCustomization.OptionsButton {

    @Override
    public void onClick(Context context, View view, String sessionId) {
        // Resolved before the dialog opens, so the confirm action gets the id as it was at tap
        // time.
        String bdUserId = MsgHelper.INSTANCE.getUserExtension(sessionId);
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.message(null, "确定拉黑TA吗?", null);
        dialog.positiveButton(R.string.confirm, null, new BlockConfirmAction(context, bdUserId, sessionId));
        dialog.negativeButton(R.string.cancel, null, EmptyDialogAction.INSTANCE);
        dialog.show();
    }
}
