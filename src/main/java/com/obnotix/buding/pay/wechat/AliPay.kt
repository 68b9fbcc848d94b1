/*
 * Pays an order through the Alipay SDK and broadcasts the outcome. pay() runs the blocking
 * PayTask.payV2 on a new thread and hands its result map to a Handler, whose callback toasts the
 * result and posts a success or failure PayResultEvent.
 */
package com.obnotix.buding.pay.wechat

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.obnotix.buding.base.BaseActivity
import com.obnotix.buding.helper.CommonUtils
import com.obnotix.buding.helper.ToastUtils
import com.obnotix.buding.pay.model.PayResp
import com.obnotix.buding.pay.model.PayResult
import com.obnotix.buding.pay.result.PayResultEvent

/**
 * @Description: 支付宝
 */
class AliPay(private val activity: BaseActivity) {
    private val handler: Handler

    init {
        // A Handler built without a Looper uses the looper of the thread that constructs it, so
        // the callback runs there; the what code set in pay() is not checked.
        handler = Handler { msg ->
            @Suppress("UNCHECKED_CAST")
            val payResult = PayResult(msg.obj as Map<String, String>)
            payResult.result // 同步返回需要验证的信息
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showToast(activity, "$payResult")
                CommonUtils.postEvent(PayResultEvent.createSuccess())
            } else {
                // 判断resultStatus 为非“9000”则代表可能支付失败
                ToastUtils.showToast(activity, "$payResult")
                CommonUtils.postEvent(PayResultEvent.createFailure("$payResult"))
            }
            false
        }
    }

    fun pay(order: PayResp) {
        // payV2 blocks until the payment ends, so it runs on a new thread rather than the calling
        // one.
        val runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(activity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(order.payAli.payBody, false)

            val msg = Message()
            msg.what = 1
            msg.obj = result
            handler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

}
