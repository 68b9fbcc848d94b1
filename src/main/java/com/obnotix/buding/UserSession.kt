package com.obnotix.buding

import android.content.Context
import com.obnotix.buding.common.model.UserInfoVO
import com.obnotix.buding.helper.CommonUtils
import com.obnotix.buding.login.model.LoginVO
import com.obnotix.buding.login.model.ThirdReq

/**
 * The logged-in user: token and ids from login, the profile values the screens show, and the
 * third-party account of a sign-in that still has to bind a phone. Kept in SharedPreferences.
 */
object UserSession {
    private const val FILE = "user_session"

    private val prefs
        get() = App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** The login screen starts a new session: a third-party sign-in left over is forgotten. */
    fun init() {
        prefs.edit().remove("third_req").apply()
    }

    fun save(req: ThirdReq) {
        prefs.edit().putString("third_req", CommonUtils.toJson(req)).apply()
    }

    fun getThirdReq(): ThirdReq? =
        prefs.getString("third_req", null)?.let { CommonUtils.fromJson(it, ThirdReq::class.java) }

    fun save(vo: LoginVO) {
        prefs.edit()
            .putString("token", vo.token)
            .putString("user_id", vo.userId)
            .apply()
    }

    fun getToken(): String? = prefs.getString("token", null)

    fun isLoggedIn(): Boolean = !getToken().isNullOrBlank()

    fun getUserId(): String? = prefs.getString("user_id", null)

    fun getImAccount(): String = prefs.getString("im_account", null) ?: ""

    fun getImToken(): String = prefs.getString("im_token", null) ?: ""

    fun saveImInfo(account: String?, token: String?) {
        prefs.edit().putString("im_account", account).putString("im_token", token).apply()
    }

    fun saveUserInfo(userInfo: UserInfoVO) {
        prefs.edit().putString("user_info", CommonUtils.toJson(userInfo)).apply()
    }

    fun setMobile(mobile: String?) {
        prefs.edit().putString("phone", mobile).apply()
    }

    fun getPhone(): String? = prefs.getString("phone", null)

    fun setPush(enabled: Boolean) {
        prefs.edit().putBoolean("push", enabled).apply()
    }

    fun isPushEnabled(): Boolean = prefs.getBoolean("push", true)

    fun savePushId(pushId: String?) {
        prefs.edit().putString("push_id", pushId).apply()
    }

    fun logout() {
        prefs.edit().clear().apply()
    }
}
