/*
 * Drives the user's own profile screen: header stats, profile details, wallet balance and a paged
 * list of the user's moments with like, comment and delete actions. Two view models are fetched in
 * onActivityCreated, and their LiveData streams are observed there. init only wires click handlers
 * and list callbacks, which reach the view models later, when the user acts. Each onResume calls
 * refresh, which resets the page to 1 and reloads moments, balance, user info and the overview
 * together. The currentPage field is shared state: load-more and refresh change it, and the
 * moments observer reads it to decide whether to replace the list or append to it.
 */
package com.obnotix.buding.mine

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexboxLayout
import com.obnotix.buding.R
import com.obnotix.buding.UserSession
import com.obnotix.buding.config.GuideState
import com.obnotix.buding.base.BaseActivity
import com.obnotix.buding.base.BaseFragment
import com.obnotix.buding.base.BaseLiveDataObserver
import com.obnotix.buding.base.BaseObserver
import com.obnotix.buding.base.model.Empty
import com.obnotix.buding.common.UserViewModel
import com.obnotix.buding.common.model.CommentVO
import com.obnotix.buding.common.model.UserInfoVO
import com.obnotix.buding.helper.DensityUtils
import com.obnotix.buding.helper.KeyboardUtils
import com.obnotix.buding.login.InputCodeViewModel
import com.obnotix.buding.mine.model.AddMomentCommentVO
import com.obnotix.buding.mine.model.BalanceResp
import com.obnotix.buding.mine.model.MomentVO
import com.obnotix.buding.mine.model.OverviewResp
import com.obnotix.buding.ui.DividerItemDecoration
import com.obnotix.buding.ui.InputDialogFragment
import com.obnotix.image.loadCircleImage
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.mine_fragment.*

class MineFragment : BaseFragment(), InputDialogFragment.OnClickPublishListener {

    companion object {
        fun newInstance(): MineFragment {
            return MineFragment()
        }
    }

    override fun getLayoutInflateId(): Int = R.layout.mine_fragment

    // Assigned in onActivityCreated. Handlers wired in init read it only when triggered, so they
    // rely on that assignment having already happened.
    private lateinit var viewModel: UserViewModel
    private lateinit var walletViewModel: WalletViewModel
    private val adapter = MomentAdapter(mutableListOf(), true)
    // One-based page of the moments list. Refresh and a successful comment reset it to 1, and
    // load-more increments it before requesting. The moments observer compares it with 1 to choose
    // between replace and append.
    private var currentPage = 1
    // Holds the last comment dialog shown so onClick can hide its keyboard and dismiss it. Each
    // comment tap overwrites it.
    private var inputDialogFragment: InputDialogFragment? = null

    override fun init() {
        ll_wallet.setOnClickListener {
            activity?.let { (WalletActivity.Companion).launch(it) }
        }
        btn_setting.setOnClickListener {
            activity?.let { (SettingActivity.Companion).launch(it) }
        }
        ll_praise_count.setOnClickListener {
            activity?.let { MyLikesActivity.Companion.launch(it) }
        }
        ll_participate_task_count.setOnClickListener {
            activity?.let { MyTasksActivity.Companion.launch(it) }
        }
        ll_my_tasks.setOnClickListener {
            activity?.let { MyTasksActivity.Companion.launch(it) }
        }
        btn_edit.setOnClickListener {
            activity?.let { (MineBriefActivity.Companion).launch(it) }
        }
        iv_add_moment.setOnClickListener {
            activity?.let { (PublishMomentActivity.Companion).launch(it) }
        }

        adapter.setOnCommentClickAction {
            // The dialog is shown on the child fragment manager, and the reference is stored so
            // onClick can close it after publishing.
            val inputDialogFragment = InputDialogFragment.newInstance(it)
            inputDialogFragment.show(childFragmentManager, "dialog")
            this.inputDialogFragment = inputDialogFragment
        }
        adapter.setOnDeleteClickAction { momentId ->
            activity?.let { context ->
                MaterialDialog(context).run {
                    title(null, "确定要删除该条动态吗？")
                    // The moment is removed from the adapter only inside next, after the delete
                    // call succeeds. Otherwise the list is left as it was.
                    positiveButton(res = R.string.confirm) {
                        viewModel.deleteMoment(momentId).subscribe(object : BaseObserver<Empty>(activity as BaseActivity) {
                            override fun next(t: Empty) {
                                adapter.removeMoment(momentId)
                            }
                        })
                    }
                    negativeButton(res = R.string.cancel)
                    show()
                }
            }
        }
        adapter.setOnWatchAllCommentClickAction { }
        // liked: whether the moment was liked before this tap
        adapter.setOnLikeMomentClickAction { momentId, liked ->
            viewModel.let {
                // The request is the opposite of the current state: an already liked moment is
                // unliked, otherwise it is liked.
                val request = if (liked) {
                    it.unlikeMoment(momentId)
                } else {
                    it.likeMoment(momentId)
                }
                request.subscribe(object : BaseObserver<Empty>(activity as BaseActivity) {
                    override fun next(t: Empty) {
                        // Local counts are patched instead of reloading the list. With likeCount 5
                        // and liked false, a successful call gives 6 and isLike true; an unlike of
                        // 6 gives 5 and isLike false. Every moment with a matching id is updated,
                        // then the whole list redraws.
                        adapter.dataList.forEach { momentVO ->
                            if (momentVO.momentId == momentId) {
                                if (liked) {
                                    momentVO.likeCount -= 1
                                } else {
                                    momentVO.likeCount += 1
                                }
                                momentVO.isLike = !liked
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                })
            }
        }
        rv_moments.layoutManager = LinearLayoutManager(context)
        rv_moments.adapter = adapter
        rv_moments.addItemDecoration(DividerItemDecoration(context, 1,
                DensityUtils.dp2px(
                        context,
                        1f
                ), resources.getColor(R.color.divider)))
        refresh_layout.setEnableLoadMore(true)
        refresh_layout.setEnableAutoLoadMore(true)
        refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page advances before the request, so the moments observer sees a value above
                // 1 and appends the result.
                currentPage += 1
                viewModel.loadMoments(currentPage)
            }

        })
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
        // The tip is driven by a countdown started with setTimeout(3) on InputCodeViewModel.
        // markTipShown is called once elapsedTime reaches 0. INVISIBLE keeps the tip's layout
        // space.
        if (GuideState.shouldShowTip()) {
            img_tip.visibility = View.VISIBLE
            ViewModelProviders.of(this).get(InputCodeViewModel::class.java).run {
                setTimeout(3)
                // Hide the tip once the countdown reaches zero
                elapsedTime.observe(this@MineFragment, Observer<Int> {
                    if (it != null && it == 0) {
                        img_tip.visibility = View.INVISIBLE
                        GuideState.markTipShown()
                    }
                })
                countDown()
            }
        }
    }

    // Resetting currentPage to 1 before loadMoments makes the observer replace the list rather
    // than append to it. Called from each onResume and from pull-to-refresh.
    private fun refresh() {
        currentPage = 1
        viewModel.loadMoments(currentPage)
        walletViewModel.fetchBalance()
        viewModel.fetchUserInfo()
        viewModel.refreshOverview()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models come from this fragment's own provider scope rather than the
        // activity's.
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        walletViewModel = ViewModelProviders.of(this).get(WalletViewModel::class.java)
        viewModel.run {
            overview.observe(this@MineFragment, object : BaseLiveDataObserver<OverviewResp>(activity) {
                override fun onSuccess(overview: OverviewResp?) {
                    overview?.let {
                        tv_processing_task_count.text = it.taskDoing.toString()
                        tv_praised_count.text = it.userLikeCount.toString()
                        // The participated total sums finished and published tasks, e.g. taskDone
                        // 2 and taskPublish 3 show 5.
                        tv_participate_task_count.text = (it.taskDone + it.taskPublish).toString()
                        // A zero new-like count hides the badge with GONE; otherwise a count of,
                        // say, 4 shows "+4".
                        if (it.newUserLikeCount == 0) {
                            tv_new_praised_count.visibility = View.GONE
                        } else {
                            tv_new_praised_count.visibility = View.VISIBLE
                            tv_new_praised_count.text = "+${it.newUserLikeCount}"
                        }
                        viewModel.onOverviewLoaded()
                    }
                }
            })
            moments.observe(this@MineFragment, object : BaseLiveDataObserver<List<MomentVO>>(activity, refresh_layout) {
                override fun onSuccess(moments: List<MomentVO>?) {
                    // Page 1 means a refresh or a post-comment reload, so the list is replaced and
                    // the refresh indicator stopped. Any later page is appended and the load-more
                    // footer finished.
                    if (currentPage == 1) {
                        adapter.set(moments)
                        refresh_layout.finishRefresh()
                    } else {
                        adapter.addAll(moments)
                        refresh_layout.finishLoadMore(true)
                    }
                    finishLoadList(moments)
                }
            })
            userInfo.observe(this@MineFragment, object : BaseLiveDataObserver<UserInfoVO>(activity) {
                override fun onSuccess(userInfo: UserInfoVO?) {
                    userInfo?.let {
                        // The fetched profile is saved to UserSession, and its name is handed to
                        // the adapter before the header views are filled.
                        UserSession.saveUserInfo(userInfo)
                        adapter.setReplyUserName(userInfo.userName)
                        tv_name.text = userInfo.userName
                        iv_gender.setImageResource(if (userInfo.isMale) R.drawable.ic_male_on else R.drawable.ic_female_on)
                        tv_desc.text = userInfo.signature
                        val avatarView: ImageView = iv_avatar
                        loadCircleImage(avatarView, userInfo.iconImage)
                        // Tags are cleared first because this observer runs after each refresh;
                        // without this, every onResume would add duplicate tags. Position,
                        // industry and city are then added in that order, each only when
                        // non-empty.
                        fl_tags.removeAllViews()
                        if (!userInfo.position.isNullOrEmpty()) {
                            fl_tags.addView(generateTvTag(userInfo.position))
                        }
                        if (!userInfo.industry.isNullOrEmpty()) {
                            fl_tags.addView(generateTvTag(userInfo.industry))
                        }
                        if (!userInfo.cityName.isNullOrEmpty()) {
                            fl_tags.addView(generateTvTag(userInfo.cityName))
                        }
                        // The verification badge shows only when userTag exists and one of its
                        // tags has exactly this tagName.
                        if (userInfo.userTag == null || !userInfo.userTag!!.any { it.tagName == "实名认证" }) {
                            iv_real_name.visibility = View.GONE
                        } else {
                            iv_real_name.visibility = View.VISIBLE
                        }
                        UserSession.setMobile(userInfo.mobile)
                        UserSession.setPush(userInfo.userConfig!!.isPush)
                    }
                }
            })
        }

        walletViewModel.run {
            balance.observe(this@MineFragment, object : BaseLiveDataObserver<BalanceResp>(activity) {
                override fun onSuccess(balance: BalanceResp?) {
                    balance?.let {
                        tv_balance.text = "${it.balance}"
                    }
                }
            })
        }
    }

    override fun onClick(vo: CommentVO) {
        val addMomentCommentVO = AddMomentCommentVO.fromComment(vo)
        // On success the list reloads from page 1, replacing the loaded pages so the new comment
        // appears.
        viewModel.addComment(addMomentCommentVO).subscribe(object : BaseObserver<Empty>(activity as BaseActivity) {
            override fun next(t: Empty) {
                currentPage = 1
                viewModel.loadMoments(currentPage)
            }
        })
        // The dialog is closed right after the request is sent, without waiting for its result.
        inputDialogFragment?.let {
            KeyboardUtils.hideKeyboard(it.view)
            it.dismiss()
        }
    }

    // Builds one tag chip for the FlexboxLayout. It is a single-line white 12sp label with 6dp
    // horizontal and 2dp vertical padding, converted to pixels through DensityUtils, and a 6dp
    // left margin that separates it from the previous chip.
    private fun generateTvTag(text: String): View {
        return TextView(context).apply {
            setPadding(DensityUtils.dp2px(context, 6f),
                DensityUtils.dp2px(context, 2f),
                DensityUtils.dp2px(context, 6f),
                DensityUtils.dp2px(context, 2f))
            layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(DensityUtils.dp2px(context, 6f), 0, 0, 0)
            }
            maxLines = 1
            setBackgroundResource(R.drawable.shape_button_default_blue_4dp_radius)
            this.text = text
            setTextColor(resources.getColor(R.color.white))
            textSize = 12f
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means changes made in screens launched from this fragment show
        // once it becomes visible again.
        refresh()
    }
}
