/*
 * Shows the task center as one RecyclerView whose first row is the reward header and whose other
 * rows are section titles and credits activities from TaskCenterViewModel. onCreate wires the
 * header to the view model's LiveData (wheel image and load state, tickets left, draw results,
 * invite code) and to the user service's count. It then starts the credit refreshes and loadData.
 * Each activities update replaces rows wholesale and redraws the list. Tapping an activity row
 * goes through claim, which routes by requirement type to the watch-ad click, the sign-in call or
 * the task call.
 */
package com.caldebex.user.mine.task

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.caldebex.common.CommonBaseActivity
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.caldebex.common.utils.ClickUtils
import com.caldebex.user.R
import com.caldebex.user_api.params.TaskCenterLaunchParams
import com.caldebex.user_api.entity.ActivityEntity
import com.caldebex.user_api.entity.ITaskCenterActivity
import com.caldebex.user_api.entity.TaskCenterActivityTitle
import com.evveza.domain_module.databinding.HeaderRewardActivitiesListBinding
import com.evveza.domain_module.databinding.ItemCreditsActivityBinding
import state.AppStateHolder

/**
 * The task center ("/user/task_center_activity"): the credits balance with the watch-ad reward on top, then the
 * credits activities of [TaskCenterViewModel]; tapping today's sign-in or a task with times left claims it.
 */
@Route(path = "/user/task_center_activity")
class TaskCenterActivity : CommonBaseActivity() {

    /**
     * Readable from outside but set only in onCreate; the AndroidViewModelFactory lets the view
     * model be built with the application.
     */
    lateinit var viewModel: TaskCenterViewModel
        private set
    /**
     * Backs the adapter; a position p above zero maps to rows[p-1], because position 0 is the
     * header.
     */
    private val rows = ArrayList<ITaskCenterActivity>()
    /**
     * Inflated once and reused as the header row's view, so the observers below update it wherever
     * it is shown.
     */
    private lateinit var header: HeaderRewardActivitiesListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[TaskCenterViewModel::class.java]
        header = HeaderRewardActivitiesListBinding.inflate(layoutInflater)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = RowAdapter()
        setContentView(list)
        // the watch-ad reward follows a watched ad; no ad loads, so none is shown and no reward given
        header.tvWatchAd.setText(R.string.task_center_watch_ad)
        header.llWatchAd.setOnClickListener { ToastUtils.showShort(R.string.task_center_no_ad) }
        // the wheel: its image, the tickets left, a spin on a tap while a ticket is left; the server decides the prize
        viewModel.taskLoadState.observe(this) {
            // Load state 0 shows the loading animation and 1 also sets the wheel image; any other
            // value only hides the animation.
            header.loadingLottie.visibility = if (it == 0) View.VISIBLE else View.GONE
            if (it == 1) header.ivIcon.setImageBitmap(viewModel.lotteryWheelBitmap)
        }
        viewModel.lotteryCount.observe(this) { header.tvDesc.text = it.toString() }
        header.ivIcon.setOnClickListener {
            // A tap draws only when the ticket count is above zero (a null count counts as zero)
            // and the tap is not a fast repeat.
            if ((viewModel.lotteryCount.value ?: 0) > 0 && !ClickUtils.isFastClick()) viewModel.drawLottery()
        }
        viewModel.lotteryResult.observe(this) {
            ToastUtils.showShort(it.data?.prizeName)
            // After each draw result, the credits balance is refreshed through the app state.
            AppStateHolder.getInstance().refreshCredits()
        }
        // a link with openInvite copies the invite code
        val openInvite = (intent.getSerializableExtra("launch_data") as? TaskCenterLaunchParams)?.openInvite == true
        viewModel.inviteInfo.observe(this) {
            // The code is copied only when the screen was launched with openInvite and a code came
            // back; otherwise updates are ignored.
            if (openInvite && it.inviterCode != null) {
                ClipboardUtils.copyText(it.inviterCode)
                ToastUtils.showShort(it.inviterCode)
            }
        }
        viewModel.activities.observe(this) {
            rows.clear()
            rows.addAll(it)
            // The whole list is redrawn, since rows were replaced rather than edited.
            list.adapter?.notifyDataSetChanged()
        }
        AppStateHolder.getInstance().userService.getCreateCountLiveData().observe(this) {
            header.tvTitle.text = it.toString()
        }
        AppStateHolder.getInstance().refreshCredits()
        AppStateHolder.getInstance().userService.refreshCreditsActivities()
        viewModel.loadData()
    }

    private fun claim(activity: ActivityEntity) {
        // Activities with no times left, and quick repeat taps, are ignored.
        if (activity.userActivityRecord.remainingOfTimes <= 0 || ClickUtils.isFastClick()) return
        if (activity.getRequirement().type == WATCH_AD) {
            header.llWatchAd.performClick()
        } else if (activity.isCheckInActivity()) {
            viewModel.finishSignDayActivity(activity)
        } else {
            viewModel.finishActivityTask(activity.getRequirement().type)
        }
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * One more than rows to make room for the header; with empty rows the list shows only the
         * header.
         */
        override fun getItemCount() = rows.size + 1

        override fun getItemViewType(position: Int) = when {
            position == 0 -> TYPE_HEADER
            rows[position - 1] is TaskCenterActivityTitle -> TYPE_TITLE
            else -> TYPE_ACTIVITY
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            // Every header holder wraps the same header.root view.
            TYPE_HEADER -> object : RecyclerView.ViewHolder(header.root) {}
            TYPE_TITLE -> object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            else -> ActivityHolder(ItemCreditsActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The header's contents are set by the observers in onCreate, not here.
            if (position == 0) return
            val row = rows[position - 1]
            if (row is TaskCenterActivityTitle) {
                (holder.itemView as TextView).text = row.title
            } else if (holder is ActivityHolder && row is ActivityEntity) {
                holder.item.tvActivityName.text = row.getRequirement().type
                holder.item.tvActivityDesc.text = "+${row.rewardCredits}"
                holder.item.tvActivityState.text = "${row.userActivityRecord.remainingOfTimes}"
                holder.item.divider.visibility = if (row.showDivider) View.VISIBLE else View.GONE
                // The listener captures this row, so rebinding the holder to a new row replaces
                // it.
                holder.itemView.setOnClickListener { claim(row) }
            }
        }
    }

    private class ActivityHolder(val item: ItemCreditsActivityBinding) : RecyclerView.ViewHolder(item.root)

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_TITLE = 1
        private const val TYPE_ACTIVITY = 2
        private const val WATCH_AD = "clipfly_app_watch_ad_send_credits"
    }
}
