/*
 * Collects a phone number to bind to a third-party login. A user id passed in through the
 * arguments gates the screen, and a number that passes a loose check is handed with that id to
 * InputCodeFragment through LoginActivity.
 */
package com.obnotix.buding.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.obnotix.buding.R
import com.obnotix.buding.base.BaseFragment
import com.obnotix.buding.helper.ToastUtils

class BindPhoneFragment : BaseFragment() {

    companion object {
        private const val ARGS_USER_ID = "ARGS_USER_ID"
        /**
         * The id may be null; it is stored anyway and rejected later in init.
         */
        fun newInstance(userId: String?): BindPhoneFragment {
            val fragment = BindPhoneFragment()
            val bundle = Bundle()
            bundle.putString(ARGS_USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init() {
        // Falls back to the given default when the key is missing or holds null, and is null when
        // there are no arguments; the blank check below covers every case.
        val userId: String? = arguments?.getString(ARGS_USER_ID, "")
        if (userId.isNullOrBlank()) {
            ToastUtils.showToast(context, "第三方登录失败，请重新登录")
            noPermitUpdateUI()
            return
        }

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<Button>(R.id.btn_code).setOnClickListener {
            // Trimmed before checking, so a number typed with surrounding spaces still passes.
            val phone = requireView().findViewById<EditText>(R.id.et_phone).text.trim().toString()
            if (phone.isBlank()) {
                ToastUtils.showToast(context, "手机号码不能为空")
                return@setOnClickListener
            }
            // Phone number must start with '1' and the second digit must not be '2'
            if (phone.length > 1 && phone[0] == '1' && phone[1] != '2') {
                // For example "13800000000" passes, while "12345" or a lone "1" fails; nothing
                // happens when the host is not LoginActivity.
                if (activity is LoginActivity) {
                    (activity as LoginActivity).show(InputCodeFragment.newInstance(phone, userId))
                }
            } else {
                ToastUtils.showToast(context, "请输入正确的手机号码")
            }
        }

        requireView().findViewById<EditText>(R.id.et_phone).requestFocus()
    }

    override fun getLayoutInflateId(): Int {
        return R.layout.bind_phone_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
