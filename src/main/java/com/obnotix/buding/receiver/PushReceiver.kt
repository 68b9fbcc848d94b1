/*
 * Handles JPush broadcast intents. Registration, custom messages and received notifications are
 * only logged. When a notification is tapped, its extra JSON is parsed for a task id and type, and
 * TaskDetailActivity opens for that task. Any other action is logged as unhandled.
 */
package com.obnotix.buding.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obnotix.buding.base.model.TaskType
import com.obnotix.buding.home.TaskDetailActivity
import com.obnotix.logger.Logger
import org.json.JSONObject

class PushReceiver : BroadcastReceiver() {

    private var notificationManager: NotificationManager? = null

    override fun onReceive(context: Context, intent: Intent) {

        if (null == notificationManager) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        if (intent.action == "cn.jpush.android.intent.REGISTRATION") {
            Logger.log("JPush 用户注册成功")
        } else if (intent.action == "cn.jpush.android.intent.MESSAGE_RECEIVED") {
            Logger.log("接受到推送下来的自定义消息")
        } else if (intent.action == "cn.jpush.android.intent.NOTIFICATION_RECEIVED") {
            Logger.log("接受到推送下来的通知")
        } else if (intent.action == "cn.jpush.android.intent.NOTIFICATION_OPENED") {
            Logger.log("用户点击打开了通知")

            openNotification(context, intent.extras)
        } else {
            // 处理其他Action
            Logger.log("Unhandled intent - " + intent.action)
        }
    }

    private fun openNotification(context: Context, bundle: Bundle?) {
        // A null Bundle yields a null string here; malformed JSON, like any exception in this
        // block, is logged below and nothing opens.
        val extras = bundle?.getString("cn.jpush.android.EXTRA")

        try {
            val json = JSONObject(extras)
            // optString returns an empty string for a missing key, so an absent task_id still
            // reaches the start call.
            val taskid = json.optString("task_id")
            val tasktypeStr = json.optString("task_type")

            // When fromValue returns null, the tap opens nothing and logs nothing.
            val taskType = TaskType.fromValue(tasktypeStr)
            if (taskType != null) {
                TaskDetailActivity.start(context, taskid, taskType)
            }
        } catch (e: Exception) {
            Logger.error("Unexpected: extras is not a valid json")
            Logger.error(e)
            return
        }
    }
}
