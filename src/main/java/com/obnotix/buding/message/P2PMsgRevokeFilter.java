/*
 * A stateless singleton whose shouldIgnore returns true for every message, whatever it holds, so
 * this filter lets none through.
 */
package com.obnotix.buding.message;

import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One-to-one chat messages are not revoked.
 */
public final class P2PMsgRevokeFilter implements MsgRevokeFilter {
    public static final P2PMsgRevokeFilter INSTANCE = new P2PMsgRevokeFilter();

    private P2PMsgRevokeFilter() {
    }

    @Override
    public boolean shouldIgnore(IMMessage message) {
        return true;
    }
}
