/*
 * A stateless singleton whose shouldIgnore returns true for every message, whatever it holds, so
 * no message passes this filter.
 */
package com.obnotix.buding.message;

import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One-to-one chat messages are not forwarded.
 */
public final class P2PMsgForwardFilter implements MsgForwardFilter {
    public static final P2PMsgForwardFilter INSTANCE = new P2PMsgForwardFilter();

    private P2PMsgForwardFilter() {
    }

    @Override
    public boolean shouldIgnore(IMMessage message) {
        return true;
    }
}
