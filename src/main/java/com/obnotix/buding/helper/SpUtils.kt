/*
 * Reads and writes single string values in a private SharedPreferences file named by the caller.
 */
package com.obnotix.buding.helper

import android.content.Context

/** Strings kept in a named SharedPreferences file. */
object SpUtils {
    /**
     * A stored null falls back to def, so the result is never null.
     */
    fun getString(context: Context, file: String, key: String, def: String): String =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def) ?: def

    fun putString(context: Context, file: String, key: String, value: String) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
