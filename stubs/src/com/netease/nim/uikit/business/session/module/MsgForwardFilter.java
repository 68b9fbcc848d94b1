// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, never published as a package): which
// messages may not be forwarded.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
