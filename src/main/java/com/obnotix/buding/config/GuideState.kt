/*
 * Keeps two one-time tip flags in the guide_state preferences file. Each flag reads true until its
 * mark method stores false, and prefs is fetched anew on every access.
 */
package com.obnotix.buding.config

import android.content.Context
import com.obnotix.buding.App

/** Which one-time tips have been shown. */
object GuideState {
    private val prefs
        get() = App.getContext().getSharedPreferences("guide_state", Context.MODE_PRIVATE)

    fun shouldShowTip(): Boolean = prefs.getBoolean("tip", true)

    fun markTipShown() {
        prefs.edit().putBoolean("tip", false).apply()
    }

    fun shouldShowApplyTip(): Boolean = prefs.getBoolean("apply_tip", true)

    fun markApplyTipShown() {
        prefs.edit().putBoolean("apply_tip", false).apply()
    }
}
