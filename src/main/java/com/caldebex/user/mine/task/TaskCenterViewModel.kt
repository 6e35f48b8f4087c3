/*
 * Backs a task-center screen: it turns the app-wide activity list into a sectioned list of titles
 * and tasks, and it runs task completion, daily sign-in, invite info and a lottery wheel through
 * coroutines on the IO dispatcher. Results reach the UI only through LiveData set with postValue,
 * so they are safe to post from background threads. Two app-wide observers are attached in init
 * and must be detached in onCleared. loadData fetches the lottery count, wheel image and invite
 * info in order, and reports 0, 1 or -1 through taskLoadState.
 */
package com.caldebex.user.mine.task

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import state.AppStateHolder
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.Resource
import com.caldebex.common.utils.NotificationUtils
import com.caldebex.user.R
import com.caldebex.user.mine.api.CreditsActivityApi
import com.caldebex.user_api.entity.ActivityEntity
import com.caldebex.user_api.entity.ITaskCenterActivity
import com.caldebex.user_api.entity.InviteInfo
import com.caldebex.user_api.entity.LotteryResult
import com.caldebex.user_api.entity.TaskCenterActivityTitle
import event.FinishTaskEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient
import okhttp3.Request
import okhttp3.Response

class TaskCenterViewModel(application: Application) : BaseViewModel(application) {

    private val activitiesData = MutableLiveData<List<ITaskCenterActivity>>()
    val activities: LiveData<List<ITaskCenterActivity>> = activitiesData

    private val inviteInfoData = MutableLiveData<InviteInfo>()
    val inviteInfo: LiveData<InviteInfo> = inviteInfoData

    /**
     * Plain property rather than LiveData; it is filled during loadData before taskLoadState
     * becomes 1, so the UI should read it after that value arrives.
     */
    var lotteryWheelBitmap: Bitmap? = null
        private set

    private val lotteryCountData = MutableLiveData<Int>()
    val lotteryCount: LiveData<Int> = lotteryCountData

    private val lotteryResultData = MutableLiveData<Resource<LotteryResult>>()
    val lotteryResult: LiveData<Resource<LotteryResult>> = lotteryResultData

    private val lotteryStatusData = MutableLiveData<Resource<Boolean>>()
    val lotteryStatus: LiveData<Resource<Boolean>> = lotteryStatusData

    private val finishResultData = MutableLiveData<Boolean>()
    val finishResult: LiveData<Boolean> = finishResultData

    private val loadingData = MutableLiveData<Resource<Boolean>>()
    val loadingStatus: LiveData<Resource<Boolean>> = loadingData

    /**
     * Starts at 0, the same value loadData posts while a visible load is running; 1 means success
     * and -1 means a visible load failed.
     */
    private val taskLoadStateData = MutableLiveData<Int>(0)
    val taskLoadState: LiveData<Int> = taskLoadStateData

    private val timestampData = MutableLiveData<Long>()
    val timestamp: LiveData<Long> = timestampData

    private val activityListObserver = Observer<List<ActivityEntity>> {
        onActivitiesChanged(it)
    }

    private val timestampObserver = Observer<Long> {
        postTimestamp(it)
    }

    /**
     * observeForever has no lifecycle owner, so these observers stay attached until onCleared
     * removes them; without that, the app-wide holders would keep this ViewModel alive.
     */
    init {
        AppStateHolder.getInstance().userService.getCreditsActivityLiveData().observeForever(activityListObserver)
        AppStateHolder.getInstance().serverTime.observeForever(timestampObserver)
    }

    private fun postTimestamp(time: Long) {
        timestampData.postValue(time)
    }

    /**
     * Blocks on a synchronous OkHttp call with the long-timeout client, so it must run off the
     * main thread; any non-2xx response is logged with its code and then thrown as ApiException.
     */
    @Throws(ApiException::class)
    private fun downloadBitmap(url: String): Bitmap {
        val request: Request = Request.Builder()
            .url(url)
            .get()
            .build()
        val response: Response =
            NetworkClient.getInstance().longTimeoutClient.newCall(request).execute()

        if (response.isSuccessful && response.body != null) {
            return BitmapFactory.decodeStream(response.body!!.byteStream())
        } else {
            LogUtils.d(
                "response ", "response.isSuccessful() " + response.isSuccessful + " response.code() = " + response.code
            )
            throw ApiException("下载失败")
        }
    }


    /**
     * Updates counts locally instead of reloading the list: only the first ActivityEntity whose
     * requirement type matches is changed, because of the break. The same list object is then
     * posted again so that observers redraw the changed counts.
     */
    fun consumeRecordTimes(type: String) {
        val userService = AppStateHolder.getInstance().userService
        userService.refreshCreateCount()
        val currentList = activities.value
        if (currentList != null) {
            for (activity in currentList) {
                if (activity is ActivityEntity && activity.getRequirement().type == type) {
                    activity.userActivityRecord.apply {
                        remainingOfTimes -= 1
                        alreadyOfTimes += 1
                    }
                    break
                }
            }
        }

        activitiesData.postValue(activities.value)
    }

    /**
     * Builds two sections. For input [check-in A, check-in B, normal C, once D, once E], where E
     * opens notifications and notifications are on, the result is [title, A (divider), C, title2,
     * D]; only the first check-in entry is kept, and the last entry of each section gets no
     * divider.
     */
    private fun onActivitiesChanged(list: List<ActivityEntity>?) {
        val finalList = ArrayList<ITaskCenterActivity>()
        val tempList = ArrayList<ITaskCenterActivity>()
        val signInList = list?.filter {
            it.isCheckInActivity()
        }
        signInList?.firstOrNull()?.apply {
            tempList.add(this)
        }
        if (list != null) {
            tempList.addAll(list.filter {
                !it.isOnceActivity() && !it.isCheckInActivity()
            })
        }
        if (tempList.isNotEmpty()) {
            tempList.add(0,
                TaskCenterActivityTitle(getApplication<Application>().getString(R.string.task_center_normal_task_title)))
            finalList.addAll(tempList)
        }
        // The title at index 0 is not an ActivityEntity, so it is skipped here; the size check
        // leaves the last task of the section without a divider.
        finalList.forEachIndexed { index, activity ->
            if (activity is ActivityEntity) {
                if (index < (finalList.size - 1)) {
                    activity.showDivider = true
                }
            }
        }

        tempList.clear()
        list?.let {
            tempList.addAll(it.filter { activity -> activity.isOnceActivity() })
        }
        // A notification-prompt task is shown only while notifications are still off; once they
        // are enabled, the first such task is dropped from the section.
        if (NotificationUtils.areNotificationsEnabled(getApplication())) {
            val notificationEntity = tempList.find {
                it is ActivityEntity && it.isOpenNotify()
            }
            notificationEntity?.let {
                tempList.remove(it)
            }
        }

        // Runs before the second title is inserted, so indexes count only the tasks; the last one
        // gets no divider.
        tempList.forEachIndexed { index, t ->
            if (t is ActivityEntity) {
                if (index < (tempList.size - 1)) {
                    t.showDivider = true
                }
            }
        }

        if (tempList.isNotEmpty()) {
            tempList.add(0, TaskCenterActivityTitle(getApplication<Application>().getString(R.string.task_center_onece_task_title)))
            finalList.addAll(tempList)
        }
        activitiesData.postValue(finalList)
    }

    /**
     * On success it consumes one use locally and refreshes the lottery count in a separate
     * coroutine. finishResult receives true or false only when the call returns; a thrown
     * exception goes to the error LiveData instead.
     */
    fun finishActivityTask(type: String, showLoading: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            if (showLoading) {
                loadingLiveData.postValue(true)
            }
            try {
                val result = AppStateHolder.getInstance().userService.finishTask(type)
                if (result) {
                    consumeRecordTimes(type)
                    launchLotteryCountAsync()
                }
                finishResultData.postValue(result)
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
            } finally {
                if (showLoading) {
                    loadingLiveData.postValue(false)
                }
            }
        }
    }

    /**
     * The sign-in result is posted twice: a plain loading flag and a Resource flag. The
     * FinishTaskEvent in finally is sent on success and on failure alike, carrying the success
     * flag.
     */
    fun finishSignDayActivity(activityEntity: ActivityEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingLiveData.postValue(true)
            var success = false
            try {
                AppStateHolder.getInstance().userService.signToday(activityEntity)
                launchLotteryCountAsync()
                loadingData.postValue(Resource(true))
                success = true
            } catch (e: Exception) {
                loadingData.postValue(Resource(false))
                mutableErrorLiveData.postValue(e)
            } finally {
                org.greenrobot.eventbus.EventBus.getDefault().post(FinishTaskEvent(activityEntity.getRequirement().type, success))
                loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Any failure here is dropped, so inviteInfo simply keeps its previous value.
     */
    fun loadInviteInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getInviteInfoInternal()
            } catch (e: Exception) {
            }
        }
    }

    private suspend fun getInviteInfoInternal() {
        val inviteInfo = AppStateHolder.getInstance().userService.getInviteInfo("clipfly_register_extra")
        inviteInfoData.postValue(inviteInfo)
    }

    /**
     * Runs in its own coroutine, so callers go on at once, and a failure leaves lotteryCount
     * unchanged.
     */
    private fun launchLotteryCountAsync() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getLotteryCountInternal()
            } catch (e: Exception) {
            }
        }
    }

    private suspend fun getLotteryCountInternal() {
        val api = NetworkClient.getInstance().createService(CreditsActivityApi::class.java)
        val model = api.getLotteryRemaining()
        lotteryCountData.postValue(model.data)
    }

    /**
     * If the Glide loop throws, the image is fetched again with downloadBitmap; an error from that
     * fallback propagates to loadData.
     */
    private suspend fun getLotteryWheelImageInternal() {
        val api = NetworkClient.getInstance().createService(CreditsActivityApi::class.java)
        val model = api.getLotteryImage()
        // Try Glide a few times, then fall back to a direct download
        try {
            var bitmap: Bitmap? = null
            var i = 0
            while (bitmap == null) {
                bitmap = Glide.with(getApplication<Application>()).asBitmap()
                    .load((model.data as String)).submit().get()
                i++
                if (bitmap == null && i > 3) {
                    throw ApiException("下载失败")
                }
            }
            lotteryWheelBitmap = bitmap
        } catch (e: Exception) {
            lotteryWheelBitmap = downloadBitmap(model.data as String)
        }
    }

    /**
     * Returns 0 when the list has not been posted yet, when no lucky-reward task is in it, or when
     * its record is null.
     */
    fun getLuckyRewardRemaining(): Int {
        return activitiesData.value?.firstOrNull { it is ActivityEntity && it.isLuckyRewardAd() }?.let {
            (it as ActivityEntity).userActivityRecord?.remainingOfTimes
        } ?: 0
    }

    /**
     * The count is lowered before the request so the UI updates at once. On failure it is raised
     * again and lotteryStatus reports the error, so a count of 3 shows 2 during the call and 3
     * again after it fails.
     */
    fun drawLottery() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                lotteryCountData.postValue((lotteryCountData.value ?: 0) - 1)
                val api = NetworkClient.getInstance().createService(CreditsActivityApi::class.java)
                val model = api.submitLottery()
                launchLotteryCountAsync()
                lotteryResultData.postValue(Resource(model.data))
            } catch (e: Exception) {
                lotteryStatusData.postValue(Resource(true))
                lotteryCountData.postValue((lotteryCountData.value ?: 0) + 1)
            }
        }
    }

    /**
     * The steps run one after another, so a failure in the lottery count skips the wheel image and
     * invite info. With showLoading false, state is left alone on failure, but 1 is still posted
     * on success.
     */
    fun loadData(showLoading: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            if (showLoading) {
                taskLoadStateData.postValue(0)
            }
            try {
                getLotteryCountInternal()
                getLotteryWheelImageInternal()
                getInviteInfoInternal()
                taskLoadStateData.postValue(1)
            } catch (e: Exception) {
                mutableErrorLiveData.postValue(e)
                if (showLoading) {
                    taskLoadStateData.postValue(-1)
                }
            }
        }
    }

    /**
     * A silent reload: it passes false, so a failure never moves the screen to the -1 state.
     */
    fun refresh() {
        loadData(false)
    }

    override fun onCleared() {
        super.onCleared()
        AppStateHolder.getInstance().userService.getCreditsActivityLiveData().removeObserver(activityListObserver)
        AppStateHolder.getInstance().serverTime.removeObserver(timestampObserver)
    }
}
