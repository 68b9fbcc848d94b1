/*
 * Backs a RecyclerView of home-feed items built from TaskResp records, choosing a task row or an
 * event row for each item from that item's type field. One mutable list is read by getItemViewType
 * and onBindViewHolder and changed by addAll, set and blackTask, and each change that adds or
 * removes items calls notifyDataSetChanged. Both holders fill their views in setContent and attach
 * click handlers that open the picture viewer, the detail screen, the report flow or blackTask for
 * the bound item. The TaskType given to the adapter decides whether task rows show distance or
 * price and hot figures, and which type the detail screen receives.
 */
package com.obnotix.buding.home

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.obnotix.buding.R
import com.obnotix.buding.UserSession
import com.obnotix.buding.base.BasicViewHolder
import com.obnotix.buding.base.model.Empty
import com.obnotix.buding.base.model.TaskType
import com.obnotix.buding.common.PictureActivity
import com.obnotix.buding.helper.CommonUtils
import com.obnotix.buding.helper.DensityUtils
import com.obnotix.buding.helper.RxSchedulers
import com.obnotix.buding.helper.ToastUtils
import com.obnotix.buding.home.model.TaskIdVO
import com.obnotix.buding.home.model.TaskResp
import com.obnotix.buding.home.service.TaskService
import com.obnotix.image.loadCircleImage
import com.obnotix.image.loadImage
import com.obnotix.logger.Logger
import com.obnotix.network.exception.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * type is fixed for the adapter's whole life, so every task row of one adapter takes the same
 * CLOUD or non-CLOUD branch in setContent; a null tasks argument starts the adapter empty.
 */
class HomeTaskAdapter(
    private val type: TaskType,
    tasks: List<TaskResp>?
) : RecyclerView.Adapter<BasicViewHolder<TaskResp>>() {

    private val dataList: MutableList<TaskResp>

    init {
        // A cast does not copy, so when tasks is given the adapter keeps that same list instance,
        // and addAll, set and the removal in blackTask also change the caller's list.
        dataList = (tasks ?: ArrayList<TaskResp>()) as MutableList<TaskResp>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicViewHolder<TaskResp> {
        // Only viewType 0 builds a task row; every other value returned by getItemViewType builds
        // an event row.
        return if (viewType == 0) {
            TaskViewHolder(parent, R.layout.item_task)
        } else {
            EventViewHolder(parent, R.layout.item_event)
        }
    }

    override fun onBindViewHolder(holder: BasicViewHolder<TaskResp>, position: Int) {
        // Binds only when position is inside the list; otherwise the holder keeps whatever it
        // showed before.
        if (!dataList.isEmpty() && dataList.size > position) {
            onBindNotNullViewHolder(holder, position)
        }
    }

    /**
     * A null list is ignored with no refresh; otherwise items are appended after the current ones
     * and the whole list is redrawn.
     */
    fun addAll(list: List<TaskResp>?) {
        if (list == null) {
            return
        }
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents by clearing the list first and then reusing addAll for the append and
     * refresh.
     */
    fun set(list: List<TaskResp>?) {
        dataList.clear()
        addAll(list)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    private fun onBindNotNullViewHolder(holder: BasicViewHolder<TaskResp>, position: Int) {
        val vo = dataList[position]
        holder.setContent(vo)
    }

    override fun getItemViewType(position: Int): Int {
        // Passes the item's own type field straight through as the view type that
        // onCreateViewHolder compares with 0.
        return dataList[position].type
    }


    inner class EventViewHolder(parent: ViewGroup, layoutId: Int) :
        BasicViewHolder<TaskResp>(parent, layoutId) {

        override fun setContent(vo: TaskResp) {
            itemView.findViewById<TextView>(R.id.tv_title).setText(vo.title)
            itemView.findViewById<TextView>(R.id.tv_content).setText(vo.content)
            itemView.findViewById<TextView>(R.id.tv_event_tag).setText(vo.tag)
            val taskImages = vo.taskImages
            // A null or empty image list hides the whole cover card; otherwise the card is shown
            // and the first image is loaded into it.
            if (taskImages == null || taskImages.isEmpty()) {
                itemView.findViewById<CardView>(R.id.cv_cover).setVisibility(View.GONE)
            } else {
                itemView.findViewById<CardView>(R.id.cv_cover).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.iv_cover).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Opens the viewer on the full image list at index 0, which is the same
                        // picture loaded as the cover.
                        PictureActivity.Companion.launchWithIndex(itemView.context, taskImages, 0)
                    }
                })
                val coverView = itemView.findViewById<ImageView>(R.id.iv_cover)
                coverView.loadImage(taskImages[0])
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Event rows always open the detail screen as EVENT, whatever type the adapter
                    // was built with.
                    TaskDetailActivity.launch(itemView.context, vo.taskId, TaskType.EVENT)
                }
            })
            itemView.findViewById<TextView>(R.id.tv_favor).setText(vo.likeCount.toString())
            itemView.findViewById<TextView>(R.id.tv_comment).setText(vo.commentCount.toString())
        }
    }


    inner class TaskViewHolder(parent: ViewGroup, layoutId: Int) :
        BasicViewHolder<TaskResp>(parent, layoutId) {

        /**
         * Built once per holder and reused on every bind; only its click listeners change, when
         * the more icon is tapped.
         */
        private val popup: PopupWindow

        init {
            val view = View.inflate(itemView.context, R.layout.popup_task_item_more, null)
            view.setBackgroundResource(R.drawable.shape_popup_rectangle)
            // The width is fixed at 180dp, converted to pixels for this context, and the height
            // wraps its content.
            popup = PopupWindow(view, DensityUtils.dp2px(itemView.context, 180f), ViewGroup.LayoutParams.WRAP_CONTENT)
            // A background drawable together with focusable lets a tap outside the window dismiss
            // it.
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popup.setFocusable(true)
        }

        override fun setContent(vo: TaskResp) {
            itemView.findViewById<TextView>(R.id.tv_title).setText(vo.title)
            itemView.findViewById<TextView>(R.id.tv_content).setText(vo.content)
            val publishUserInfo = vo.publishUserInfo
            if (publishUserInfo != null) {
                itemView.findViewById<TextView>(R.id.tv_name).setText(publishUserInfo.userName)
                val avatarView = itemView.findViewById<ImageView>(R.id.iv_avatar)
                avatarView.loadCircleImage(publishUserInfo.iconImage)
                // Show the badge only when the publisher carries the real-name tag
                val userTag = publishUserInfo.userTag
                // A null tag list counts as no tag, so the badge is hidden.
                val hasTag = userTag?.any { "实名认证" == it.tagName } ?: false
                itemView.findViewById<ImageView>(R.id.iv_real_name).visibility = if (hasTag) View.VISIBLE else View.GONE
            }
            // The price is joined to the currency sign as it stands, with no rounding or
            // formatting.
            itemView.findViewById<TextView>(R.id.tv_price).text = "¥" + vo.price
            val taskImages = vo.taskImages
            if (taskImages == null || taskImages.isEmpty()) {
                itemView.findViewById<CardView>(R.id.cv_cover).setVisibility(View.GONE)
            } else {
                itemView.findViewById<CardView>(R.id.cv_cover).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.iv_cover).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        PictureActivity.Companion.launchWithIndex(itemView.context, taskImages, 0)
                    }
                })
                val coverView = itemView.findViewById<ImageView>(R.id.iv_cover)
                coverView.loadImage(taskImages[0])
            }
            // Integer division truncates, so hot 25000 shows "2万" and 2500000 "2百万"; values under
            // 10000 show as plain digits.
            if (vo.hot >= 100 * 10000) {
                itemView.findViewById<TextView>(R.id.tv_hot).text = String.format("%d百万", vo.hot / 1000000)
            } else if (vo.hot >= 10000) {
                itemView.findViewById<TextView>(R.id.tv_hot).text = String.format("%d万", vo.hot / 10000)
            } else {
                itemView.findViewById<TextView>(R.id.tv_hot).text = String.format("%d", vo.hot)
            }
            itemView.findViewById<TextView>(R.id.tv_apply_end).text = vo.applyLimitTime
            // The popup's listeners are set again on each tap, not once in init, so a recycled
            // holder reports or blackTasks the item bound now, not an earlier one.
            itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener { view ->
                val reportView = popup.contentView?.findViewById<TextView>(R.id.tv_report)
                reportView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        MaterialDialog(itemView.context).show {
                            title(R.string.report)
                            message(text = "你确定要举报此任务吗?")
                            positiveButton(R.string.confirm) {
                                // Only the positive button opens the report screen, using the
                                // context of the dialog's own view.
                                ReportActivity.companion.launch(it.context, vo.taskId)
                            }
                            negativeButton(R.string.cancel)
                        }
                    }
                })
                val blackView = popup.contentView?.findViewById<TextView>(R.id.tv_black)
                blackView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Goes through blackTask, which asks for confirmation before any request
                        // is sent.
                        blackTask(itemView.context, vo)
                    }
                })
                popup.showAsDropDown(view)
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Passes the adapter's type, unlike event rows, so the detail screen matches
                    // the feed this adapter shows.
                    TaskDetailActivity.launch(itemView.context, vo.taskId, type)
                }
            })
            // CLOUD rows hide distance and show price, hot and apply-end; the other branch only
            // shows distance and leaves those views at their layout visibility.
            if (type == TaskType.CLOUD) {
                itemView.findViewById<TextView>(R.id.tv_location_distance).setVisibility(View.GONE)
                itemView.findViewById<LinearLayout>(R.id.ll_apply_end).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.ll_hot).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.tv_price).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<TextView>(R.id.tv_location_distance).setVisibility(View.VISIBLE)
                // Values over 1000 turn into whole kilometres with rounding, so 2400 gives "2km"
                // and 1600 gives "2km"; exactly 1000 stays in metres as "1000m", and 850 gives
                // "850m".
                val distance = if (vo.distance > 1000) {
                    String.format("%.0fkm", vo.distance / 1000)
                } else {
                    String.format("%.0fm", vo.distance)
                }
                // The distance and the address are joined by a spaced middle dot.
                itemView.findViewById<TextView>(R.id.tv_location_distance).text = distance + "  ·  " + vo.address
            }
        }
    }

    /**
     * Asks for confirmation, then sends the task id to the server and drops the item from the list
     * once the server answers.
     */
    private fun blackTask(context: Context, vo: TaskResp) {
        MaterialDialog(context).show {
            title(R.string.report)
            message(null, "你确定要拉黑此任务吗?")
            positiveButton(R.string.confirm) {
                // A new service instance is created for each confirmed request.
                val taskApi = CommonUtils.createService(TaskService::class.java)
                val taskIdVO = TaskIdVO.create(vo.taskId)
                // The call is subscribed only inside the positive button, so cancelling the dialog
                // sends nothing.
                taskApi.blackTask(taskIdVO).compose(
                    RxSchedulers.applySchedulers<Empty>()
                ).subscribe(object : Observer<Empty> {
                    // The Disposable is not kept, so nothing here can cancel the request once it
                    // has been sent.
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {}
                    override fun onNext(empty: Empty) {
                        // remove matches by equals, so it drops the first list entry equal to vo;
                        // the full refresh that follows redraws every row.
                        dataList.remove(vo)
                        ToastUtils.showToast(context, "拉黑成功")
                        this@HomeTaskAdapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        // Server errors carry their own message for the toast; any other error is
                        // logged, and a 401 from HttpException logs the user out instead of showing a toast.
                        if (e is ApiException) {
                            ToastUtils.showToast(context, (e as Throwable).message)
                        } else {
                            Logger.error(e.message)
                            if (e is HttpException && e.code() == 401) {
                                UserSession.logout()
                            } else {
                                ToastUtils.showToast(context, "未知错误")
                            }
                        }
                    }
                })
            }
            negativeButton(R.string.cancel)
        }
    }
}
