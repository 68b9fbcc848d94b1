// Stand-in for update-app-kotlin (com.vector.update_app_kotlin, not served): the Kotlin builder
// `activity.updateApp(url, httpManager) { ... }` and the callback DSL `UpdateCallback2`
// (onBefore { }, parseJson { json -> bean }, onAfter { }) passed to UpdateAppManager.checkNewApp.
package com.vector.update_app_kotlin

import android.app.Activity
import com.vector.update_app.HttpManager
import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback

fun Activity.updateApp(updateUrl: String, httpManager: HttpManager, block: UpdateAppManager.Builder.() -> Unit): UpdateAppManager {
    val builder = UpdateAppManager.Builder()
        .setActivity(this)
        .setUpdateUrl(updateUrl)
        .setHttpManager(httpManager)
    builder.block()
    return builder.build()
}

class UpdateCallback2 : UpdateCallback() {
    private var before: () -> Unit = {}
    private var parse: (String) -> UpdateAppBean? = { null }
    private var after: () -> Unit = {}

    fun onBefore(block: () -> Unit) {
        before = block
    }

    fun parseJson(block: (String) -> UpdateAppBean?) {
        parse = block
    }

    fun onAfter(block: () -> Unit) {
        after = block
    }

    override fun onBefore() = before()

    override fun parseJson(json: String): UpdateAppBean? = parse(json)

    override fun onAfter() = after()
}
