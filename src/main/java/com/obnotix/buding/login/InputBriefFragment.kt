/*
 * Collects the nickname, gender and avatar for a new account, prefilled from the third-party login
 * request held in UserSession. An avatar chosen through the image picker is uploaded with
 * OssUploader, and the returned URL replaces iconPath, with selectedIcon blocking submission
 * meanwhile. Submitting validates the nickname locally, asks UserViewModel to check it remotely,
 * then saves the profile. The save result arrives through the saveResult LiveData observed in
 * onActivityCreated, which opens MainActivity and finishes LoginActivity. The view model is
 * assigned in onActivityCreated and must exist before the next button is tapped.
 */
package com.obnotix.buding.login

import android.Manifest
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.obnotix.buding.R
import com.obnotix.buding.UserSession
import com.obnotix.buding.base.BaseFragment
import com.obnotix.buding.base.BaseLiveDataObserver
import com.obnotix.buding.base.model.Empty
import com.obnotix.buding.common.UserViewModel
import com.obnotix.buding.helper.CommonUtils
import com.obnotix.buding.helper.ToastUtils
import com.obnotix.buding.login.model.EditUserInfoReq
import com.obnotix.buding.main.MainActivity
import com.obnotix.buding.oss.OssUploader
import com.obnotix.buding.picker.ImagePicker
import com.obnotix.image.loadCircleImage
import com.qingmei2.rximagepicker.core.RxImagePicker
import com.qingmei2.rximagepicker.entity.Result
import com.qingmei2.rximagepicker_extension.MimeType
import com.qingmei2.rximagepicker_extension_wechat.WechatConfigrationBuilder
import com.vdurmont.emoji.EmojiParser
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import pub.devrel.easypermissions.EasyPermissions

class InputBriefFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {

    companion object {
        fun newInstance(): InputBriefFragment {
            return InputBriefFragment()
        }
    }

    /**
     * Avatar URL sent with the profile; empty by default, set from the third-party head URL on
     * prefill and replaced by the uploaded URL.
     */
    private var iconPath: String = ""
    // true while the avatar upload is in progress
    private var selectedIcon: Boolean = false
    /**
     * Assigned in onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: UserViewModel

    override fun init() {
        // Skipped entirely when there is no third-party request, leaving the form empty.
        UserSession.getThirdReq()?.apply {
            if (female) {
                requireView().findViewById<RadioGroup>(R.id.rg_sex).check(R.id.rb_female)
            } else {
                requireView().findViewById<RadioGroup>(R.id.rg_sex).check(R.id.rb_male)
            }
            requireView().findViewById<EditText>(R.id.et_nickname).setText(nickName)
            iconPath = headUrl
            loadCircleImage(requireView().findViewById<ImageView>(R.id.iv_avatar), headUrl)
        }

        // Attached after the prefill above, so the prefilled check does not fire it; only later
        // changes update the description text.
        requireView().findViewById<RadioGroup>(R.id.rg_sex)
            .setOnCheckedChangeListener { group, _ ->
                when (group.checkedRadioButtonId) {
                    R.id.rb_female -> {
                        requireView().findViewById<TextView>(R.id.tv_sex_description)
                            .setText("我是美女")
                    }
                    R.id.rb_male -> {
                        requireView().findViewById<TextView>(R.id.tv_sex_description)
                            .setText(getText(R.string.handsome_boy))
                    }
                }
            }

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
            val nickname = CommonUtils.getTrimmedText(requireView().findViewById(R.id.et_nickname))
            // Rejects only lengths under 2, counted in UTF-16 chars: "a" fails, "ab" passes.
            if (nickname.isEmpty() || nickname.length < 2) {
                ToastUtils.showToast(context, "昵称只能输入2-10个字")
                return@setOnClickListener
            }

            // Submitting mid-upload would send the old iconPath, so the click is refused until an
            // upload callback clears the flag.
            if (selectedIcon) {
                ToastUtils.showToast(context, "头像正在上传中，请稍后...")
                return@setOnClickListener
            }

            // Nickname must not contain emoji
            if (EmojiParser.extractEmojis(nickname).size > 0) {
                ToastUtils.showToast(context, "昵称不能含有表情")
                return@setOnClickListener
            }

            // The loading state is cleared in onError or in the saveResult observer once
            // editUserInfo succeeds.
            showLoading()
            // Any error, network or otherwise, is reported with the same toast and ends the
            // loading state.
            viewModel.checkNickname(nickname).subscribe(object : Observer<Empty> {
                override fun onNext(t: Empty) {
                    val editUserInfoReq = EditUserInfoReq()
                    val rg: RadioGroup = requireView().findViewById(R.id.rg_sex)
                    // Female maps to 2; male, or no selection at all, maps to 1.
                    editUserInfoReq.gender = if (rg.checkedRadioButtonId == R.id.rb_female) {
                        2
                    } else {
                        1
                    }
                    editUserInfoReq.userName = nickname
                    editUserInfoReq.iconImage = iconPath
                    // Its result is delivered through saveResult, which is observed in
                    // onActivityCreated.
                    viewModel.saveUserInfo(editUserInfoReq)
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showToast(context, "用户名已存在")
                    hideLoading()
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }

        requireView().findViewById<ImageView>(R.id.iv_camera).setOnClickListener {
            requireContext().run {
                // Without camera permission this only requests it with code 101 and returns; the
                // permission callbacks are empty, so the picker opens on a later tap once the
                // permission is held.
                if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    EasyPermissions.requestPermissions(
                        this@InputBriefFragment,
                        "补叮想要访问您的相册",
                        101,
                        Manifest.permission.CAMERA
                    )
                    return@run
                }

                // Images only, a single selection, no in-picker capture, shown in a four-column
                // grid.
                RxImagePicker.create(ImagePicker::class.java)
                    .pickWechatImages(
                        this,
                        WechatConfigrationBuilder(
                            MimeType.Companion.ofImage(),
                            false
                        ).countable(true).maxSelectable(1).capture(false).spanCount(4).build()
                    )
                    .subscribe(object : Observer<Result> {
                        override fun onNext(t: Result) {
                            // Set before uploading so the next button is blocked until onSuccess
                            // or onFailure resets it.
                            selectedIcon = true
                            val filePath = CommonUtils.getFilePath(context, t.uri)
                            OssUploader.upload(filePath, object : OssUploader.UploadCallback {
                                override fun onSuccess(url: String) {
                                    // The remote URL is stored for the profile, while the local
                                    // file is what gets displayed.
                                    iconPath = url
                                    selectedIcon = false
                                    // Uses view? instead of requireView because the callback can
                                    // come after the view is destroyed, when requireView would
                                    // throw.
                                    val avatar: ImageView = view?.findViewById(R.id.iv_avatar) ?: return
                                    loadCircleImage(avatar, filePath)
                                }

                                override fun onFailure(msg: String) {
                                    selectedIcon = false
                                    ToastUtils.showToast(activity, msg)
                                }
                            })
                        }

                        // Picker errors are ignored, so selectedIcon stays unchanged.
                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }
                    })
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        // Observed with this fragment as lifecycle owner, so results are delivered only while it
        // is at least started.
        viewModel.saveResult.observe(this, object : BaseLiveDataObserver<Any?>(activity) {
            override fun onSuccess(o: Any?) {
                hideLoading()
                // The main screen opens only when the host is LoginActivity, which is then
                // finished so back does not return to login.
                if (activity is LoginActivity) {
                    context?.run {
                        MainActivity.launch(this)
                    }
                    (activity as LoginActivity).finish()
                }
            }
        })
    }

    override fun getLayoutInflateId(): Int {
        return R.layout.input_brief_fragment
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
