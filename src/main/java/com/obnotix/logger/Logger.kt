package com.obnotix.logger

import android.util.Log

/** The app's log: messages and errors under one tag. */
object Logger {
    private const val TAG = "buding"

    fun log(msg: String?) {
        Log.i(TAG, msg ?: "")
    }

    fun error(msg: String?) {
        Log.e(TAG, msg ?: "")
    }

    fun error(t: Throwable) {
        Log.e(TAG, t.message, t)
    }
}
