/*
 * Declares a service contract for login state, a create counter, credit activities and tasks,
 * invitations, deep links and payment state, with no behavior of its own. Extending IProvider lets
 * ARouter resolve an implementation at runtime. Suspend members must be called from a coroutine.
 */
package com.caldebex.user_api

import android.net.Uri
import android.webkit.ValueCallback
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.template.IProvider
import com.caldebex.user_api.entity.ActivityEntity
import com.caldebex.user_api.entity.InviteInfo
import com.caldebex.user_api.entity.InviteNewReward

interface UserService:IProvider {
    fun isLoggedIn():Boolean
    val uid: String
    fun getAccessToken(): String
    fun resetCreateCount()
    fun getCreateCount():Long
    /**
     * Observable counterpart to getCreateCount, for callers that react to changes instead of
     * polling.
     */
    fun getCreateCountLiveData(): LiveData<Long>
    fun refreshCreateCount()
    fun registerDevice()
    suspend fun loginTourist():Boolean

    fun uploadFireBaseId(fireBaseId:String)

    fun getTotalOfTimes(): Int
    fun getRemainingTimes(): Int
    fun getRewardCredits(): Int
    fun refreshCreditsActivities()
    fun getCreditsActivityLiveData(): LiveData<List<ActivityEntity>>
    fun getCreditsActivityList(): List<ActivityEntity>
    fun setType(type: String)
    fun getType(): String
    fun finishRegisterTask()
    fun finishTaskAsync(type: String)
    /**
     * Non-suspending variant that delivers its Boolean result through the ValueCallback instead of
     * returning it.
     */
    fun finishTaskAsyncWithCallBack(type: String, valueCallback: ValueCallback<Boolean>)
    suspend fun finishWatchAdTask(): Boolean
    suspend fun finishTask(type: String): Boolean
    suspend fun signToday(activityEntity: ActivityEntity)
    suspend fun getInviteInfo(uid: String): InviteInfo
    suspend fun rewardInviteNew(inviteCode: String): InviteNewReward
    fun getInviteCodeRemote()
    fun handleDeepLink(deepLink: Uri)
    fun getPaymentState()
}
