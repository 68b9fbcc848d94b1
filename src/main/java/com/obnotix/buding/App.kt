package com.obnotix.buding

import android.app.Application
import android.content.Context
import cn.jpush.android.api.JPushInterface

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
        com.obnotix.buding.message.MsgHelper.INSTANCE.initUIKit()
    }
}
