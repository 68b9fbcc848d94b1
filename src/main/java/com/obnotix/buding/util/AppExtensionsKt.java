/*
 * Static helpers wrapping the default EventBus instance and ToastUtils, so callers can register or
 * unregister a subscriber or show a short toast in one call. A subscriber registered here stays on
 * the shared default bus until unregisterEventBus is called with the same object.
 */
package com.obnotix.buding.util;

import android.content.Context;

import com.obnotix.buding.helper.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe：App全局作用域的扩展函数
 *
 */
public final class AppExtensionsKt {

    /**
     *注册EventBus
     */
    public static final void registerEventBus(final Object subscriber){
        EventBus.getDefault().register(subscriber);
    }

    /**
     *反注册EventBus，防止泄露
     */
    public static final void unregisterEventBus(final Object subscriber){
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 产生一个Toast消息,长度短
     */
    public static final void toast(final Context context, final String message){
        ToastUtils.showToast(context,message);
    }
}
