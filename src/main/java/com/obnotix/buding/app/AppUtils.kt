/*
 * Reads and writes the first-run guide flag in the app_state preferences, and answers two lookups:
 * whether a package is installed, and the app's name from its string resources.
 */
package com.obnotix.buding.app

import android.content.Context
import android.content.pm.PackageManager
import com.obnotix.buding.App
import com.obnotix.buding.R

/** App-wide facts: the first-run guide, installed apps, the app's name. */
object AppUtils {
    private const val FILE = "app_state"

    /**
     * Defaults to true, so the guide shows until setGuideShown stores false.
     */
    fun shouldShowGuide(): Boolean =
        App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("guide", true)

    fun setGuideShown() {
        App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean("guide", false).apply()
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun getAppName(): String = App.getContext().getString(R.string.app_name)
}
