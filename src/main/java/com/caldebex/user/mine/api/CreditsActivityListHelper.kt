package com.caldebex.user.mine.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import device.AppInfo
import com.caldebex.user_api.entity.ActivityEntity
import com.caldebex.user_api.entity.SignDay
import network.NetworkClient
import device.DeviceIds
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the credit activity list and the weekly sign-in days, and refreshes both from background
 * coroutines that post results through LiveData.
 */
object CreditsActivityListHelper {
    private val pendingActivityList = MutableLiveData<List<ActivityEntity>>() // 积分遗漏任务
    private val mutableActivityList = MutableLiveData<List<ActivityEntity>>()
    val activityList: LiveData<List<ActivityEntity>> = mutableActivityList
    private val mutableSignDayList = MutableLiveData<List<SignDay>>()
    private val signDayList: LiveData<List<SignDay>> = mutableSignDayList

    private var serverTime: Long = 0L

    fun getServerTime(): Long {
        return serverTime
    }

    @Volatile
    private var isFetchingActivities = false

    @Volatile
    private var isFetchingSignDays = false

    private fun buildActivityList(list: MutableList<ActivityEntity>, signList: List<SignDay>) {
        // If no entry is today's, or today's entry has no rewards, the server list is posted
        // unchanged.
        val toSignInfo = signList.firstOrNull { it.getWhetherToDaySign() } ?: run {
            mutableActivityList.postValue(list)

            return
        }

        val toSignActivity = toSignInfo.rewards ?: run {
            mutableActivityList.postValue(list)

            return
        }

        // Wraps around, so the last day's tomorrow is the first entry. For example, with 7 days
        // and today at index 6, 7 % 7 = 0.
        val index = signList.indexOf(toSignInfo) + 1

        val tomorrowActivity = signList[index % signList.size].rewards

        val tomorrowCredits = tomorrowActivity?.rewardCredits ?: 0
        toSignActivity.tomorrowRewardCredits = tomorrowCredits

        // 如果签到，不能再领取当日积分，反之我的列表使用的是这个数字
        toSignActivity.userActivityRecord.remainingOfTimes = if (toSignInfo.whetherSign) 0 else 1

        // Today's sign-in reward always goes in front of the server activities.
        list.add(0, toSignActivity) // TODO 需要根据type, 指定下位置
        mutableActivityList.postValue(list)
    }

    private suspend fun queryActivityList(): List<ActivityEntity>{
        val deviceId = DeviceIds.getDeviceId()
        var appInfo = AppInfo.getVersionName(Utils.getApp())
        val split = appInfo.split(".")
        if(split.size > 3){
            appInfo = split.subList(0,3).joinToString(".")
        }

        // 调用获取任务列表接口，获取服务器请求时间 date 头部
        val serviceAPI = NetworkClient.getInstance().createService(CreditsActivityApi::class.java)

        val creditsActivityApi = serviceAPI.getActivityList(
            deviceId = deviceId,
            appVersion = appInfo
        )

        val dateHeader = creditsActivityApi.headers().get("date")
        // 记录后台服务时间
        serverTime = Date.parse(dateHeader)

        // A null body throws here. The callers' catch handles it, so nothing is posted.
        return creditsActivityApi.body()!!.data.data
    }

    private suspend fun querySignDayList(): List<SignDay>{
        val calendar = Calendar.getInstance()
        var serviceTime = serverTime
        if(serviceTime == 0L){
            serviceTime = System.currentTimeMillis()
        }
        calendar.time = TimeUtils.millis2Date(serviceTime)

        // Both values are sent as strings. DAY_OF_WEEK counts from Sunday = 1.
        val wk = calendar.get(Calendar.WEEK_OF_YEAR).toString()//获取当前时间在一年中是第几周
        val week = calendar.get(Calendar.DAY_OF_WEEK).toString()//获取当前周几
        // 获取本周已签到天数

        val serviceAPI = NetworkClient.getInstance().createService(CreditsActivityApi::class.java)
        val signInfoModel = serviceAPI.getSignInfo(wk, week)
        mutableSignDayList.postValue(signInfoModel.data.signList)
        return signInfoModel.data.signList!!
    }

    private fun fetchSignDayList() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The activity list goes first: its response gives the server time the sign-in query uses.
                val activityList = queryActivityList()
                val signList = querySignDayList()
                buildActivityList(activityList.toMutableList(), signList)
            } catch (e: Exception) {
                LogUtils.d(e)
            }
            isFetchingSignDays = false
        }
    }

    fun fetchActivityList() {
        // Drops repeat calls while a fetch runs. The flag is cleared once the coroutine ends,
        // after success or failure.
        if (isFetchingActivities) return
        isFetchingActivities = true
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The activity list goes first: its response gives the server time the sign-in query uses.
                val activityList = queryActivityList()
                val signList = querySignDayList()
                buildActivityList(activityList.toMutableList(), signList)

            } catch (e: Exception) {
                LogUtils.d(e)
            }
            isFetchingActivities = false
        }
    }

    fun markRewardSigned(activityEntity: ActivityEntity) {
        // Matches the sign day by requirement type, flags it in place, and re-posts the same lists
        // so observers run again: today's row has no sign-in left.
        val firstOrNull = mutableSignDayList.value?.firstOrNull { it.rewards?.requirement?.type == activityEntity.getRequirement().type }
        firstOrNull?.whetherSign = true
        mutableSignDayList.postValue(mutableSignDayList.value)
        activityEntity.userActivityRecord.remainingOfTimes = 0
        mutableActivityList.postValue(mutableActivityList.value)
    }
}
