/*
 * Implements the user service that ARouter resolves: it logs in a tourist account keyed by the
 * device's advertising id, registers the device, and completes or signs credit activities.
 * Requests go through CreditsActivityApi from NetworkClient, and results are written to
 * TouristStore, BadgeStore and the LiveData held by CreateCountHelper and
 * CreditsActivityListHelper, which the getters here read synchronously. loginTourist has to run
 * first, because it stores the uid and token that later calls read. Task completion and sign-in
 * fetch a public key on each attempt, encrypt a JSON payload with RequestEncryptor, and retry up
 * to retryLimit times, while the fire-and-forget calls run on GlobalScope with Dispatchers.IO and
 * swallow their exceptions.
 */
package com.caldebex.user.mine.service

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.caldebex.common.api.convert.ApiException
import com.caldebex.common.utils.AnalyticsGate
import com.caldebex.evveza.utils.DeepLinkHelper
import com.caldebex.evveza.utils.RequestEncryptor
import com.caldebex.user.R
import com.caldebex.user.mine.api.CreateCountHelper
import com.caldebex.user.mine.api.CreditsActivityListHelper
import com.caldebex.user.mine.api.CreditsActivityApi
import com.caldebex.user.mine.api.entity.RegisterDeviceReq
import com.caldebex.user_api.UserService
import com.caldebex.user_api.entity.ActivityEntity
import com.caldebex.user_api.entity.InviteInfo
import com.caldebex.user_api.entity.InviteNewReward
import com.caldebex.user_api.entity.ReqSignEntity
import com.caldebex.user_api.entity.SignReq
import com.caldebex.user_api.entity.TaskCompleteEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import badge.BadgeStore
import tourist.TouristStore
import event.FinishTaskEvent
import network.NetworkClient
import referral.RegisterRewardConfig
import device.AppInfo
import device.DeviceIds
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The path lets ARouter's navigation look up this implementation of UserService.
 */
@Route(path = "/user/user_service")
class UserServiceImpl : UserService {
    /**
     * Attempt count for finishTask and signToday; each attempt catches its own exception, so a
     * call makes at most three public-key fetches before it gives up.
     */
    private val retryLimit = 3


    override fun init(context: Context) {
    }


    /**
     * Returns false when there is no GAID, when the login response is unsuccessful, or when any
     * step throws. The first try covers login and device registration, and a failure there returns
     * before the follow-up calls. The second try runs the follow-ups, and an exception in it also
     * returns false even though the token is already stored.
     */
    override suspend fun loginTourist(): Boolean {
        try {
            // 拿到加密token本地唯一标识
            var gaid = DeviceIds.getGaid()
            if (gaid.isEmpty()) {
                return false
            }

            // The login key is the GAID with a "cf_" prefix, so a GAID g is sent as cf_g.
            val v = buildCfKey()
            // 请求接口
            // 拿到token
            val api = NetworkClient.getInstance().createService(
                CreditsActivityApi::class.java
            )
            val loginApiResponse = api.touristLogin(v)
            if (!loginApiResponse.isSuccess) {
                return false
            } else {
                val data = loginApiResponse.data
                // Saving comes before doRegisterDevice because that method reads uid from
                // TouristStore and returns without a request when it is empty.
                TouristStore.saveInfo(data)
                // 登录神策
                SensorsDataAPI.sharedInstance().login(data.uid);
                // 接到networkClient
                NetworkClient.getInstance().setToken(data.accessToken)
                resetCreateCount()
                doRegisterDevice()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        try {
            getRemainingTimes();
            getPaymentState()
            getInviteCodeRemote()
            DeepLinkHelper.handlePending()
            // The register task is finished only when BadgeStore has not recorded it and an invite
            // code is stored; finishRegisterTask checks the same flag again.
            if (!BadgeStore.isRegisterTaskDone()) {
                // 有邀请码且注册任务未完成时，完成注册任务
                val code = RegisterRewardConfig.getCode()
                if (code.isNotEmpty()) {
                    finishRegisterTask()
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    override fun isLoggedIn(): Boolean {
        // Null tourist info makes the chain null, isNullOrEmpty then returns true, and the result
        // is false, so being logged in needs a stored, non-empty access token.
        return TouristStore.getTouristInfo()?.accessToken.isNullOrEmpty() == false
    }

    override fun getAccessToken(): String {
        return TouristStore.getAccessToken()
    }

    /**
     * Returns without a request when no uid is stored. Exceptions propagate: loginTourist's first
     * try catches them, and so does the wrapper in registerDevice.
     */
    private suspend fun doRegisterDevice() {
        val uid = uid
        if (uid.isEmpty()) {
            return
        }
        // 先获取信息
        val gaid = DeviceIds.getGaid()
        val sign = AppInfo.getAppSign(Utils.getApp())
        val sensorsAnalyticsAnonymousID = SensorsDataAPI.sharedInstance().anonymousId
        val registerDeviceReq = RegisterDeviceReq(
            uid,
            sign,
            "fcm-android",
            gaid,
            sensorsAnalyticsAnonymousID
        )
        // 注册设备
        val api = NetworkClient.getInstance().createService(
            CreditsActivityApi::class.java
        )
        api.registerDevice(registerDeviceReq)

    }

    /**
     * Returns at once; the request runs on the IO dispatcher, and errors are only printed.
     */
    override fun registerDevice() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                doRegisterDevice()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun buildCfKey() = "cf_" + DeviceIds.getGaid();

    /**
     * Sums used and remaining runs from the current LiveData value, e.g. 2 used and 3 remaining
     * gives 5. It returns 0 when either the value or its record is null, which includes any read
     * before the first fetch has filled the LiveData.
     */
    override fun getTotalOfTimes(): Int {
        val value = CreateCountHelper.activityLiveData.value
        if (value == null) {
            return 0
        } else {
            val userActivityRecord = value.userActivityRecord
            if (userActivityRecord == null) {
                return 0
            }
            return userActivityRecord.alreadyOfTimes + userActivityRecord.remainingOfTimes

        }

    }

    /**
     * Empty string when no tourist info is stored; doRegisterDevice checks for this.
     */
    override val uid: String
        get() {
            return TouristStore.getTouristInfo()?.uid ?: ""
        }

    override fun refreshCreditsActivities() {
        CreditsActivityListHelper.fetchActivityList()
    }

    /**
     * Kept only in memory and returned by getType, so it resets with the instance.
     */
    override fun setType(type: String) {
        this.type = type
    }

    override fun uploadFireBaseId(fireBaseId: String) {
        // Nothing is sent while AnalyticsGate reports analytics disabled; otherwise the id goes
        // out with the GAID.
        if (!AnalyticsGate.isEnabled(Utils.getApp())) return
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val api = NetworkClient.getInstance().createService(
                    CreditsActivityApi::class.java
                )
                api.fetchForceUpdateInfo(fireBaseId, DeviceIds.getGaid())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The early return applies only once the flag is stored. The coroutine sets it after
     * finishTask returns, whatever that returned, so calls made before it finishes each launch
     * another attempt.
     */
    override fun finishRegisterTask() {
        if (BadgeStore.isRegisterTaskDone()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            finishTask("clipfly_app_register_send_credits")
            BadgeStore.setRegisterTaskDone(true)
        }
    }

    override fun getRewardCredits(): Int {
        return CreateCountHelper.activityLiveData.value?.rewardCredits ?: 0
    }

    /**
     * No error handling: exceptions from the request reach the caller, and the response data is
     * returned without checking isSuccess.
     */
    override suspend fun getInviteInfo(uid: String): InviteInfo {
        val api = NetworkClient.getInstance().createService(
            CreditsActivityApi::class.java
        )
        val result = api.getCompleteRewardInfo(uid)
        return result.data
    }

    /**
     * The finally block makes the callback and the EventBus post happen once per call, with false
     * after an exception or failure. Both run on the IO thread.
     */
    override fun finishTaskAsyncWithCallBack(type: String, valueCallback: ValueCallback<Boolean>) {
        GlobalScope.launch(Dispatchers.IO) {
            var result = false
            try {
                val finished = finishTask(type)
                if (finished) {
                    refreshCreditsActivities()
                }
                result = finished
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                valueCallback.onReceiveValue(result)
                org.greenrobot.eventbus.EventBus.getDefault().post(FinishTaskEvent(type, result))
            }
        }
    }

    /**
     * Same flow as finishTaskAsyncWithCallBack, reporting only through the FinishTaskEvent post.
     */
    override fun finishTaskAsync(type: String) {
        GlobalScope.launch(Dispatchers.IO) {
            var result = false
            try {
                val finished = finishTask(type)
                if (finished) {
                    refreshCreditsActivities()
                }
                result = finished
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                org.greenrobot.eventbus.EventBus.getDefault().post(FinishTaskEvent(type, result))
            }
        }
    }

    override suspend fun finishWatchAdTask(): Boolean {
        return finishTask("clipfly_app_watch_ad_send_credits")
    }


    /**
     * Each attempt fetches a fresh public key and sends the encrypted parameters. An unsuccessful
     * response, a null key (the !! throws) or any exception uses up an attempt, with no pause
     * between attempts. On the first success it waits 500 ms, refreshes the score, activity use
     * and ad count, and returns true; after retryLimit failures it returns false.
     */
    override suspend fun finishTask(type: String): Boolean {
        for (i in 0 until retryLimit) {
            try {
                val api = NetworkClient.getInstance().createService(
                    CreditsActivityApi::class.java
                )
                val publicKeyBaseResponse = api.getPublicKey()
                if (publicKeyBaseResponse.isSuccess) {
                    val data = publicKeyBaseResponse.data!!
                    val taskCompleteParams = buildTaskCompleteParam(type, data)
                    val baseResponse = api.completeActivity(taskCompleteParams)
                    if (baseResponse.isSuccess) {
                        // 更新完成，更新 count 值
                        delay(500)
                        CreateCountHelper.queryScore()
                        CreateCountHelper.recordActivityUse()
                        refreshCreateCount()
                        return true
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false

    }


    override fun refreshCreateCount() {
        CreateCountHelper.fetchAdCount()
    }

    /**
     * Reads the LiveData's current value, so it is 0 before the first fetch.
     */
    override fun getCreateCount(): Long {
        return getCreateCountLiveData().value ?: 0L
    }

    override fun getCreateCountLiveData(): LiveData<Long> {
        return CreateCountHelper.scoreLiveData
    }


    override fun getCreditsActivityLiveData(): LiveData<List<ActivityEntity>> {
        return CreditsActivityListHelper.activityList
    }

    /**
     * toMutableList returns a new list, so callers can change it without touching the LiveData's
     * list; it is empty while no value is set.
     */
    override fun getCreditsActivityList(): List<ActivityEntity> {
        return CreditsActivityListHelper.activityList.value?.toMutableList() ?: mutableListOf()
    }

    private var type = ""
    override fun getType(): String {
        return type;
    }

    /**
     * Returns normally on the first successful sign and throws ApiException after retryLimit
     * failed attempts. Check-in activities send ticketType "lottery" and all others send null. The
     * payload carries the server time from CreditsActivityListHelper, the default time zone id and
     * the configured language string.
     */
    override suspend fun signToday(activityEntity: ActivityEntity) {
        for (i in 0 until retryLimit) {
            try {
                val calendar = Calendar.getInstance()
                val serverTime = CreditsActivityListHelper.getServerTime()
                calendar.time = TimeUtils.millis2Date(serverTime)
                //当年的第几周
                val weekOfYear = calendar[Calendar.WEEK_OF_YEAR]

                //当周的第几天
                val weekday = calendar[Calendar.DAY_OF_WEEK]
                val api = NetworkClient.getInstance().createService(
                    CreditsActivityApi::class.java
                )
                val response = api.getPublicKey()
                val publicKey = response.data!!

                val requireType = activityEntity.getRequirement().type
                var ticketType: String? = null
                if (activityEntity.isCheckInActivity()) {
                    ticketType = "lottery"
                }
                val reqSignEntity = ReqSignEntity(
                    requireType, uid, CreditsActivityListHelper.getServerTime(),
                    TimeZone.getDefault().id, Utils.getApp().getString(R.string.config_param_language),
                    ticketType = ticketType
                )
                val param = GsonUtils.toJson(reqSignEntity)
                // 然后加密处理
                val encryptedData = RequestEncryptor.encrypt(param, publicKey)
                val signReq = SignReq(encryptedData, DeviceIds.getGaid());
                val signRspApiResponse = api.userSign(signReq)
                if (signRspApiResponse.isSuccess) {
                    val signRep = signRspApiResponse.data
                    // After success the response is linked to the activity, and the activity is
                    // marked signed locally before the score query 500 ms later.
                    signRep.activityEntity = activityEntity
                    CreditsActivityListHelper.markRewardSigned(activityEntity)
                    delay(500)
                    CreateCountHelper.queryScore()
                    return;
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        throw ApiException("sign task failed!")
    }

    /**
     * Called after login, so the count is fetched once the new token is set.
     */
    override fun resetCreateCount() {
        CreateCountHelper.fetchAiCreateCount()
    }


    /**
     * The timestamp comes from the device clock, unlike signToday, which uses server time. The
     * invitation code is included only for the registration task type, and every other type sends
     * an empty string. Returns the encrypted JSON.
     */
    private fun buildTaskCompleteParam(type: String, publicKey: String): String {
        val uid = uid
        val reqSignEntity =
            TaskCompleteEntity(
                DeviceIds.getGaid(),
                System.currentTimeMillis(),
                uid,
                type,
                invitationCode = if (type == "clipfly_app_register_send_credits") RegisterRewardConfig.getCode() else ""
            )
        val s = GsonUtils.toJson(reqSignEntity)
        val encrypt = RequestEncryptor.encrypt(s, publicKey)
        LogUtils.d("taskCompleteEntity = $reqSignEntity")
        return encrypt
    }

    /**
     * A null inviterCode leaves the stored code unchanged, and exceptions are dropped without
     * being printed.
     */
    override fun getInviteCodeRemote() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val api = NetworkClient.getInstance().createService(
                    CreditsActivityApi::class.java
                )
                val response = api.getUserInviteCode()
                response.data.inviterCode?.let {
                    TouristStore.saveInviteCode(it)
                }
            } catch (e: Exception) {
                // 获取失败时忽略
            }
        }
    }

    /**
     * Like getInviteInfo, it returns the data without checking isSuccess and lets exceptions reach
     * the caller.
     */
    override suspend fun rewardInviteNew(inviteCode: String): InviteNewReward {
        val api = NetworkClient.getInstance().createService(
            CreditsActivityApi::class.java
        )
        val result = api.getInviteCodeReward(inviteCode)
        return result.data
    }

    override fun handleDeepLink(deepLink: Uri) {
        DeepLinkHelper.handle(deepLink)
    }

    /**
     * Reads only remainingOfTimes, e.g. 2 used and 3 remaining gives 3; it returns 0 while the
     * value or its record is missing.
     */
    override fun getRemainingTimes(): Int {
        val userActivityRecord = CreateCountHelper.activityLiveData.value
        if (userActivityRecord == null) {
            return 0
        } else {
            val userActivityRecord = userActivityRecord.userActivityRecord
            if (userActivityRecord == null) {
                return 0
            }
            return userActivityRecord.remainingOfTimes
        }
    }


    override fun getPaymentState() {
        // 单次接口 调用的时候首先去判断当前持久化的状态：如果已经有支付过的状态就返回不进行接口请求
        // 如果没有状态再去调用接口
        if (BadgeStore.isPaymentChecked()) {
            return
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val api = NetworkClient.getInstance().createService(
                    CreditsActivityApi::class.java
                )
                val paymentStatus = api.getPaymentHistory(uid)
                // Only a successful response with payment_history true writes the flag; any other
                // result leaves it unset, so the next call queries again.
                if (paymentStatus.isSuccess && paymentStatus.data.payment_history) {
                    BadgeStore.setPaymentHistory(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
