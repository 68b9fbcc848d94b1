package com.obnotix.buding.main

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obnotix.buding.R
import com.obnotix.buding.UserSession
import com.obnotix.buding.app.AppUtils
import com.obnotix.buding.base.BaseActivity
import com.obnotix.buding.base.BaseFragment
import com.obnotix.buding.base.BaseLiveDataObserver
import com.obnotix.buding.common.UserViewModel
import com.obnotix.buding.common.model.UserInfoVO
import com.obnotix.buding.helper.DensityUtils
import com.obnotix.buding.home.HomeFragment
import com.obnotix.buding.login.LoginActivity
import com.obnotix.buding.message.MessageFragment
import com.obnotix.buding.message.model.TaskMessageResp
import com.obnotix.buding.mine.MineFragment
import com.obnotix.buding.oss.OssUploader
import com.obnotix.buding.util.AppExtensionsKt.toast
import com.vector.update_app_kotlin.UpdateCallback2
import com.vector.update_app_kotlin.updateApp
import com.vector.update_app.UpdateAppBean
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.activity_main.*
import org.json.JSONObject

class MainActivity : BaseActivity() {

    override fun getLayoutInflateId(): Int {
        return R.layout.activity_main
    }


    private lateinit var userViewModel: UserViewModel
    private var index = 0
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    private fun checkUpdate() {
        val rootDirectory = Environment.getExternalStorageDirectory()
        val path = rootDirectory.absolutePath
        val params = HashMap<String, String>()
        params["appVersion"] = "1.2.0"
        val manager = updateApp(mUpdateUrl, OkHttpUpdateManager()) {
            setPost(false)
            setParams(params)
            hideDialogOnDownloading()
            setTopPic(R.drawable.top_8)
            setThemeColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
            setTargetPath(path)
        }
        val callback = UpdateCallback2()
        callback.onBefore { -> ProgressDialogUtils.show(this@MainActivity) }
        // 解析服务器返回的更新信息
        callback.parseJson { json: String ->
            val jsonObject = JSONObject(json)
            UpdateAppBean()
                .setUpdate(jsonObject.optString("update"))
                .setNewVersion(jsonObject.optString("new_version"))
                .setApkFileUrl(jsonObject.optString("apk_file_url"))
                .setUpdateLog(jsonObject.optString("update_log"))
                .setTargetSize(jsonObject.optString("target_size"))
                .setConstraint(false)
                .setNewMd5(jsonObject.optString("new_md5"))
        }
        callback.onAfter { ProgressDialogUtils.dismissFor(this@MainActivity) }
        manager.checkNewApp(callback)
    }

    override fun init() {
        OssUploader.init()
        navigation.itemIconTintList = null
        navigation.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        initFragments()

        navigation.selectedItemId = navigation.getChildAt(0).id
        initViewModel()
        if (AppUtils.shouldShowGuide()){
            rl_layer.visibility = View.VISIBLE
        }
        rl_layer.setOnClickListener {
            if (index == 0){
                img_near.visibility = View.INVISIBLE
                img_cloud.visibility = View.VISIBLE
            }else if (index == 1){
                img_cloud.visibility = View.INVISIBLE
                img_publish.visibility = View.VISIBLE
            }else{
                rl_layer.visibility = View.GONE
                AppUtils.setGuideShown()
            }
            index ++
        }

        checkUpdate()
    }

    // The setting update_url (the stand-in on this machine) stands in for the given manifest URL.
    private val mUpdateUrl by lazy { getString(R.string.update_url).ifBlank { "https://app-updates.example/system/json.txt" } }
    private var badge: View? = null
    fun addBadge(position: Int = 1) {
        val bottomNavigationMenuView = navigation.getChildAt(0) as? BottomNavigationMenuView

        val itemView = bottomNavigationMenuView?.getChildAt(position) as? BottomNavigationItemView

        if (badge == null) {
            badge = LayoutInflater.from(this).inflate(R.layout.badge_layout,
                bottomNavigationMenuView , false)
        }
        var flag = true
        //避免重复添加
        badge?.let { bv ->
            val params = FrameLayout.LayoutParams(bv.layoutParams)
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.topMargin = resources.getDimension(R.dimen.design_bottom_navigation_margin).toInt()
            params.leftMargin = DensityUtils.dp2px(this, 12F)
            itemView?.apply {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child == bv) {
                        flag = false
                        break
                    }
                }
                if (flag) {
                    this.addView(bv, params)
                }
            }
        }

    }

    fun removeBadge(position: Int = 1) {
        val bottomNavigationMenuView = navigation.getChildAt(0) as? BottomNavigationMenuView
        val itemView = bottomNavigationMenuView?.getChildAt(position) as? BottomNavigationItemView
        itemView?.removeView(badge)
    }


    private fun initViewModel() {
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        userViewModel.fetchUserInfo()
        userViewModel.loadMessages(1)
        userViewModel.userInfo.observe(this, object : BaseLiveDataObserver<UserInfoVO?>(this) {
            override fun onSuccess(data: UserInfoVO?) {
                if (data == null) {
                    return
                }
                if (data.userName.isNullOrBlank()) {
                    with(LoginActivity.Companion) { launch(this@MainActivity) }
                    this@MainActivity.finish()
                }
                bindPushId()
            }
        })

        userViewModel.messages.observe(this, object : BaseLiveDataObserver<TaskMessageResp?>(this) {
            override fun onSuccess(data: TaskMessageResp?) {
                if (data == null) {
                    return
                }
                if (data.unreadCount != 0) {
                    addBadge()
                }
            }
        })

    }

    /**
     * 绑定设备
     */
    private fun bindPushId() {
        val pushId = JPushInterface.getRegistrationID(this)
        userViewModel.bindPushId(pushId)
        userViewModel.getBindPushIdLiveData().observe(this, object : BaseLiveDataObserver<Any?>(this) {
            override fun onSuccess(data: Any?) {
                UserSession.savePushId(pushId)
            }
        })
    }

    private val fragmentMap = ArrayMap<String, BaseFragment>()
    private fun initFragments() {

        val home = with(HomeFragment.Companion) { newInstance() }
        fragmentMap[getString(R.string.title_home)] = home

        val message = MessageFragment.newInstance()
        fragmentMap[getString(R.string.title_message)] = message

        val mine = MineFragment.newInstance()
        fragmentMap[getString(R.string.title_mine)] = mine

        supportFragmentManager.beginTransaction().add(R.id.contents, home).commit()
    }

    private val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            val fragment = fragmentMap[item.title]
            if (fragment != null) {
                switchFragment(fragment)
                return@OnNavigationItemSelectedListener true
            }
            false
        }

    private fun switchFragment(to: BaseFragment) {
        val fm = supportFragmentManager
        val oldFragment = fm.findFragmentById(R.id.contents) as BaseFragment
        if (oldFragment == to) return
        val transaction = fm.beginTransaction()
        if (!to.isAdded) { // 先判断是否被add过
            transaction.hide(oldFragment).add(R.id.contents, to)
        } else {
            transaction.hide(oldFragment).show(to)
        }
        transaction.replace(R.id.contents, to)
        to.setUserVisibleHint(true)
        transaction.commit()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    private var isBack = false

    override fun onBackPressed() {
        if (isBack) {
            super.onBackPressed()
        } else {
            isBack = true
            toast(this, "")
            handler.sendEmptyMessageDelayed(1, 3000)
        }
    }

    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            1 -> {
                isBack = false
                true
            }
            else -> false
        }
    })
}
