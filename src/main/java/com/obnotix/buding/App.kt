package com.obnotix.buding

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.LoginInfo

/**
 * The application: keeps the instance that the code reaches as App.getInstance / App.getContext.
 */
class App : Application() {

    companion object {
        lateinit var instance: App
            private set

        fun getContext(): Context = instance.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // push: registers this install (its registration id goes to the server from MainActivity)
        JPushInterface.init(this)
        // IM: the IM account saved by an earlier login logs in by itself (the SDK's auto-login)
        NIMClient.init(this, imLoginInfo(), null)
        com.obnotix.buding.message.MsgHelper.INSTANCE.initUIKit()
    }

    private fun imLoginInfo(): LoginInfo? {
        val account = UserSession.getImAccount()
        val token = UserSession.getImToken()
        return if (account.isBlank() || token.isBlank()) null else LoginInfo(account, token)
    }
}
