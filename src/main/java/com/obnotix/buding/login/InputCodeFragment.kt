/*
 * Handles the verification-code step for a phone number. It requests an SMS code when the screen
 * is created, runs a countdown before the code can be resent, and submits the six-digit code
 * either to log in or register, or to bind the phone to a given user id. The server's reply to the
 * code request sets codeType, which decides whether the next button does anything. A successful
 * login saves the session, initializes OssUploader and fetches user info. That user info then
 * decides whether to ask for profile details or open the main screen.
 */
package com.obnotix.buding.login

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obnotix.buding.R
import com.obnotix.buding.UserSession
import com.obnotix.buding.base.BaseFragment
import com.obnotix.buding.base.BaseLiveDataObserver
import com.obnotix.buding.common.UserViewModel
import com.obnotix.buding.common.model.UserInfoVO
import com.obnotix.buding.login.model.LoginReq
import com.obnotix.buding.login.model.LoginVO
import com.obnotix.buding.main.MainActivity
import com.obnotix.buding.oss.OssUploader
import kotlinx.android.synthetic.main.input_code_fragment.*

class InputCodeFragment : BaseFragment() {

    companion object {
        private const val ARGS_PHONE_NUMBER = "PHONE_NUMBER"
        private const val ARGS_USER_ID = "ARGS_USER_ID"

        /**
         * The empty default for userId is what later selects login or registration instead of
         * binding.
         */
        fun newInstance(phone: String, userId: String = ""): InputCodeFragment =
            InputCodeFragment().apply {
                val bundle = Bundle()
                bundle.putString(ARGS_PHONE_NUMBER, phone)
                bundle.putString(ARGS_USER_ID, userId)
                arguments = bundle
            }
    }

    override fun getLayoutInflateId(): Int {
        return R.layout.input_code_fragment
    }

    private lateinit var viewModel: InputCodeViewModel
    private lateinit var userViewModel: UserViewModel
    private var codeType = ""
    private var phone = ""
    private var code = ""

    override fun init() {
        // If no arguments were passed, phone falls back to empty, which also skips the automatic
        // code request in onActivityCreated.
        phone = arguments?.getString(ARGS_PHONE_NUMBER, "") ?: ""
        val userId = arguments?.getString(ARGS_USER_ID, "") ?: ""
        val phoneHint = getString(R.string.code_sent_to, phone)
        tv_phone.text = phoneHint
        // The listener only stores the completed code. Nothing is sent until next is tapped.
        verification_code_input.setOnCompleteListener { s ->
            code = s
        }
        btn_next.setOnClickListener {
            // With a single branch, a tap is ignored unless codeType is "register" or "login" and
            // exactly six characters were entered. For example, an empty codeType after a failed
            // request leaves the button inert.
            when {
                ((codeType == "register") || (codeType == "login")) && code.length == 6 -> {
                    val req = LoginReq()
                    req.mobile = phone
                    req.code = code
                    // A blank userId means login or registration; a non-blank one (from
                    // BindPhoneFragment) binds this phone to that third-party account.
                    if (userId.isBlank()) {
                        viewModel.tryLogin(codeType, req)
                    } else {
                        req.userId = userId
                        viewModel.bindPhone(req)
                    }
                }
            }
        }
        iv_back.setOnClickListener { activity?.onBackPressed() }
        tv_resend.setOnClickListener {
            viewModel.getMsgCode(phone, false)// 因为数据没有回来之前是false 才能再次点击
            // Resend stays disabled until the countdown reaches 0 or the code request reports an
            // error.
            tv_resend.isClickable = false
        }
        // Starts disabled because the request made in onActivityCreated begins a countdown.
        tv_resend.isClickable = false   // 先让倒计时  拉到数据
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(InputCodeViewModel::class.java)
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        viewModel.elapsedTime.observe(
            this,
            Observer { integer ->
                if (integer == null || integer != 0) {
                    tv_resend.text = "重新发送(${integer}s)"
                } else {
                    tv_resend.isClickable = true
                    tv_resend.text = "重新发送"
                }
            }
        )
        viewModel.codeType.observe(this, object : BaseLiveDataObserver<Any?>(activity) {
            override fun onSuccess(o: Any?) {
                // The success payload is read as a map holding "code_type". handleCodeType stores
                // the type and starts the countdown together.
                handleCodeType(o as Map<String, String>?)
            }

            override fun onError(msg: String) {
                tv_resend.text = "获取验证码"
                tv_resend.isClickable = true
                // Clearing codeType keeps next inactive until a later code request succeeds.
                codeType = ""
            }
        })
        viewModel.loginSuccess.observe(this, object : BaseLiveDataObserver<Any?>(activity) {
            override fun onSuccess(o: Any?) {
                onLoginSuccess(o as LoginVO?)
            }

            override fun onError(msg: String) {
                super.onError(msg)
                // Clears the entry boxes after a rejected code so the user types it again.
                verification_code_input.clearCode()
            }
        })
        userViewModel.userInfo.observe(this, object : BaseLiveDataObserver<Any?>(activity) {
            override fun onSuccess(o: Any?) {
                onUserInfo(o as UserInfoVO?)
            }
        })
        // A code is requested automatically only when a phone number was supplied.
        if (phone != "") {
            viewModel.getMsgCode(phone, false)
        }
    }


    private fun handleCodeType(map: Map<String, String>?) {
        // A missing key yields an empty type, so next stays inert even though the countdown still
        // runs.
        codeType = map?.get("code_type") ?: ""
        viewModel.countDown()
    }

    private fun onLoginSuccess(vo: LoginVO?) {
        // A null LoginVO stops the chain here, so no user info is fetched.
        vo?.let {
            UserSession.save(vo)
            OssUploader.init()
            userViewModel.fetchUserInfo()
        }
    }

    private fun onUserInfo(vo: UserInfoVO?) {
        // Hosted by any other activity, the flow ends by finishing that activity.
        if (activity !is LoginActivity) {
            activity?.finish()
            return
        }
        val loginActivity = activity as LoginActivity
        // A null result or a blank userName sends the user to InputBriefFragment. Otherwise the
        // main screen opens and the login activity closes.
        if (vo == null || vo.userName.isNullOrBlank()) {
            loginActivity.show(InputBriefFragment.newInstance())
        } else {
            MainActivity.launch(loginActivity)
            loginActivity.finish()
        }
    }
}
