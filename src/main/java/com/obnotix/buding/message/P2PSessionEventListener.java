package com.obnotix.buding.message;

import android.content.Context;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obnotix.buding.UserSession;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.mine.PersonalActivity;

/**
 * A tap on an avatar in the chat with aimUserId opens that person's page (the other user's or one's own).
 */
public final class P2PSessionEventListener implements SessionEventListener {
    private final String aimUserId;

    public P2PSessionEventListener(String aimUserId) {
        this.aimUserId = aimUserId;
    }

    @Override
    public void onAvatarClicked(Context context, IMMessage message) {
        String userId = CommonUtils.md5(aimUserId).equals(message.getFromAccount()) ? aimUserId : UserSession.INSTANCE.getUserId();
        PersonalActivity.Companion.launch(context, userId);
    }

    @Override
    public void onAvatarLongClicked(Context context, IMMessage message) {
    }
}
