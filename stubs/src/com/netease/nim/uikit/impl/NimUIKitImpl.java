// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, never published as a package): holds
// the chat screens' settings that NimUIKit is given.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.session.SessionEventListener;

public final class NimUIKitImpl {
    private static SessionEventListener sessionListener;

    private NimUIKitImpl() {
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }
}
