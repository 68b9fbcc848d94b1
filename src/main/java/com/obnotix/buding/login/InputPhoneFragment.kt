/*
 * Runs the login screen, where a user either types a phone number or signs in through QQ or
 * WeChat. The phone path checks the number and the agreement checkbox, then asks the host
 * LoginActivity to show the code page. The third-party path disables both icons and runs the
 * ShareSDK authorization. It then turns the profile into a ThirdReq and posts it to the login
 * service. A reply without a token leads to phone binding, while a reply with a token is stored
 * and starts a user info fetch, whose observer picks the next screen.
 */
package com.obnotix.buding.login

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.ViewModelProviders

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.obnotix.buding.R
import com.obnotix.buding.base.BaseActivity
import com.obnotix.buding.base.BaseFragment
import com.obnotix.buding.base.BaseLiveDataObserver
import com.obnotix.buding.base.BaseObserver
import com.obnotix.buding.common.H5Activity
import com.obnotix.buding.common.UserViewModel
import com.obnotix.buding.common.model.UserInfoVO
import com.obnotix.buding.helper.CommonUtils
import com.obnotix.buding.helper.RxSchedulers
import com.obnotix.buding.helper.ToastUtils
import com.obnotix.buding.login.model.LoginVO
import com.obnotix.buding.login.model.ThirdReq
import com.obnotix.buding.login.api.LoginApi
import com.obnotix.buding.main.MainActivity
import com.obnotix.buding.oss.OssUploader
import com.obnotix.buding.UserSession

import kotlinx.android.synthetic.main.input_phone_fragment.*

/**
 * A simple [Fragment] subclass.
 */
class InputPhoneFragment : BaseFragment() {


    companion object {
        fun newInstance(): InputPhoneFragment {
            return InputPhoneFragment()
        }
    }


    private lateinit var userViewModel: UserViewModel

    override fun getLayoutInflateId(): Int {
        return R.layout.input_phone_fragment
    }

    // Sets up the click handlers and the agreement link text; userViewModel is not set yet here,
    // because it is assigned later in onActivityCreated.
    override fun init() {
        UserSession.init()
        btn_code.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            // Empty input after trimming stops here, which also keeps the phone[0] read below in
            // range.
            if (phone.isNullOrBlank()) {
                ToastUtils.showToast(context,"手机号码不能为空")
                return@setOnClickListener
            }
            if (!cb_protocol.isChecked) {
                ToastUtils.showToast(context,"请先同意用户协议")
                return@setOnClickListener
            }
            // Only the first digit is checked: "13800000000" passes and "23800000000" gets the
            // invalid number toast; the length is not checked.
            if (phone[0] == '1') {
                val loginActivity = activity
                if (loginActivity is LoginActivity) {
                    loginActivity.show(InputCodeFragment.newInstance(phone!!))
                }
            } else {
                ToastUtils.showToast(context,"请输入正确的手机号码")
            }
        }
        iv_qq.setOnClickListener {
            // Both icons stay disabled until a callback or login reply enables them again, so a
            // second tap cannot start a parallel authorization.
            enableThirdLogin(false)
            qqAuth()
        }
        iv_wechat.setOnClickListener {
            enableThirdLogin(false)
            wechatAuth()
        }
        et_phone.requestFocus()
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.let {
                    with(H5Activity.Companion) { launch(it, "http://www.vendor.example/app-pages/agreementRules.html", "") }
                }
            }

            // Keeps the link colour but removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor // 设置文本颜色
                // 去除下划线
                ds.isUnderlineText = false
            }
        }
        val spanableInfo = SpannableStringBuilder("勾选即表示已阅读同意" + "《用户协议》")
        // 开始点
        val start = spanableInfo.length - 6
        // 结束点
        val end = spanableInfo.length
        spanableInfo.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_protocol.text = spanableInfo
        // Without LinkMovementMethod the span is drawn but taps on it do nothing.
        tv_protocol.movementMethod = LinkMovementMethod.getInstance()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The model is scoped to this fragment, so the observer below only receives fetches
        // started from this fragment, such as the one in thirdLogin.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        userViewModel.userInfo.observe(this, object : BaseLiveDataObserver<UserInfoVO?>(activity) {
            override fun onSuccess(userInfoVO: UserInfoVO?) {
                handleUserInfo(userInfoVO)
            }
            // A non-blank userName counts as a complete profile, so the main screen opens and the
            // login activity closes; otherwise the brief profile page is shown. A host that is not
            // LoginActivity is just finished.
            private fun handleUserInfo(userInfoVO: UserInfoVO?) {
                val loginActivity = activity
                if (loginActivity !is LoginActivity) {
                    activity?.finish()
                    return
                }
                val name = userInfoVO?.userName
                if (!name.isNullOrBlank()) {
                    MainActivity.launch(loginActivity)
                    loginActivity.finish()
                } else {
                    loginActivity.show(InputBriefFragment.newInstance())
                }
            }
        })
    }


    private fun enableThirdLogin(enable: Boolean) {
        iv_qq.isEnabled = enable
        iv_wechat.isEnabled = enable
    }


    /**
     * qq授权
     */
    private fun qqAuth() {
        val name = QQ.NAME
        thirdPlatformAuth(name)
    }

    /**
     * 微信授权
     */
    private fun wechatAuth() {
        val name = Wechat.NAME
        thirdPlatformAuth(name)
    }

    private fun thirdPlatformAuth(name: String) {
        val platform = ShareSDK.getPlatform(name);
        platform.showUser(null);
        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>?) {
                val db = platform.db
                // Any gender value other than exactly "m", null included, is sent as female.
                val female = db.userGender != "m"
                val thirdReq = ThirdReq()
                // Both branches fill the same fields and differ only in source; any other platform
                // name leaves the ThirdReq unfilled.
                if (name == Wechat.NAME) {
                    thirdReq.openId = db.userId
                    thirdReq.nickName = db.userName
                    thirdReq.headUrl = db.userIcon
                    thirdReq.female = female
                    thirdReq.source = "weixin"
                }else if(name == QQ.NAME){
                    thirdReq.openId = db.userId
                    thirdReq.nickName = db.userName
                    thirdReq.headUrl = db.userIcon
                    thirdReq.female = female
                    thirdReq.source = "qq"
                }
                // The request is saved to the session before the login call, whatever that call
                // returns.
                UserSession.save(thirdReq)
                thirdLogin(thirdReq)
            }

            override fun onCancel(platform: Platform, action: Int) {
                // Enables the icons again so the user can retry.
                enableThirdLogin(true)
                ToastUtils.showToast(context,"取消授权")
            }

            override fun onError(platform: Platform, action: Int, throwable: Throwable?) {
                // The toast appends the error message, which may be the text null when no
                // throwable is given.
                enableThirdLogin(true)
                ToastUtils.showToast(context,"授权失败"+throwable?.message)
            }
        })
    }


    /**
     * 第三方登录
     */
    private fun thirdLogin(req: ThirdReq) {
        val baseActivity = activity as BaseActivity
        CommonUtils.createService(LoginApi::class.java)
            .thirdLogin(req).compose(RxSchedulers.applySchedulers())
            .subscribe(object : BaseObserver<LoginVO>(baseActivity) {
                override fun next(t: LoginVO) {
                    enableThirdLogin(true)
                    val token = t.token
                    // A null or blank token means the third-party account has no linked phone yet,
                    // so the returned userId is passed to the bind page.
                    if (token.isNullOrBlank()) {
                        val loginActivity = activity
                        if (loginActivity is LoginActivity) {
                            loginActivity.show(BindPhoneFragment.newInstance(t.userId))
                        }
                    } else {
                        // The session is saved before OssUploader.init and fetchUserInfo, and the
                        // fetched info reaches handleUserInfo through the observer registered in
                        // onActivityCreated.
                        UserSession.save(t)
                        OssUploader.init()
                        userViewModel.fetchUserInfo()
                    }
                }

                // The base observer handles the error first; the icons are then enabled so another
                // attempt is possible.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    enableThirdLogin(true)
                }
            })
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

}
