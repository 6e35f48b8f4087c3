/*
 * Declares the Retrofit suspend endpoints for credit activities, daily sign-in, lottery, invite
 * codes, payment history, device registration, guest login, creation score and forced-update info,
 * with the implementation generated at runtime through createService. Only getActivityList returns
 * a raw Response, so its caller can read headers such as date. The other methods return the parsed
 * body directly, so a non-2xx reply surfaces as a thrown HttpException rather than a value. Form
 * endpoints send Field values, and JSON endpoints send a Body serialized by the configured
 * converter.
 */
package com.caldebex.user.mine.api

import com.caldebex.common.api.BaseResponseBean
import com.caldebex.common.api.PageListWrapper
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.common.api.pojo.NullModel
import com.caldebex.user.mine.api.entity.CreateCount
import com.caldebex.user.mine.api.entity.InviteCodeResp
import com.caldebex.user.mine.api.entity.PaymentStatus
import com.caldebex.user.mine.api.entity.RegisterDeviceReq
import com.caldebex.user.mine.api.entity.TouristInfo
import com.caldebex.user_api.entity.ActivityEntity
import com.caldebex.user_api.entity.InviteInfo
import com.caldebex.user_api.entity.InviteNewReward
import com.caldebex.user_api.entity.LotteryResult
import com.caldebex.user_api.entity.SignInfo
import com.caldebex.user_api.entity.SignRep
import com.caldebex.user_api.entity.SignReq
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CreditsActivityApi {

    /**
     * Wrapped in Response so the date header stays readable. pageNo defaults to 1 and pageSize to
     * 100, so a default call fetches one page of up to 100 items. A null appVersion leaves that
     * query parameter out of the URL.
     */
    @GET("/api/v1/credits/activity/list")
    suspend fun getActivityList(
            @Query("deviceId") deviceId: String,
            @Query("pageNo") pageNo: Int = 1,
            @Query("pageSize") pageSize: Int = 100,
            @Query("appVersion") appVersion: String?
            ): Response<BaseModel<PageListWrapper<ActivityEntity>>>

    @GET("/api/v1/credits/activity/one")
    suspend fun getActivityOne(
    @Query("type") type: String
    ): BaseModel<ActivityEntity>

    /**
     * week and day go out as strings, and signType falls back to "lottery" when the caller omits
     * it.
     */
    @GET("/api/v1/credits/activity/user_sign_info")
    suspend fun getSignInfo(
        @Query("week") week: String,
        @Query("day") day: String,
        @Query("signType") signType: String = "lottery"
    ): BaseModel<SignInfo>

    @GET("/api/v1/credits/activity/public-key")
    suspend fun getPublicKey(): BaseModel<String>

    @GET("/api/user/inviter/code/reward")
    suspend fun getInviteCodeReward(@Query("code")inviteCode:String): BaseModel<InviteNewReward>

    @GET("/api/v1/credits/activity/complete_reward_info")
    suspend fun getCompleteRewardInfo(@Query("type")type:String):BaseModel<InviteInfo>

    @GET("/api/v1/credits/activity/lottery/remaining")
    suspend fun getLotteryRemaining(): BaseModel<Int>

    /**
     * A null signString leaves the sign field out of the form body, and the reply is read as
     * NullModel.
     */
    @FormUrlEncoded
    @POST("/api/v1/credits/activity/complete")
    suspend fun completeActivity(@Field("sign") signString: String?): NullModel<String>

    @GET("/api/clipfly/app/v1/lottery/image")
    suspend fun getLotteryImage(): BaseModel<String>

    @GET("/api/clipfly/app/v1/lottery/submit")
    suspend fun submitLottery(): BaseModel<LotteryResult>

    /**
     *获取用户邀请码
     */
    @GET("/api/user/inviter/userCode")
    suspend fun getUserInviteCode(): BaseModel<InviteCodeResp>

    /**
     * uid is URL-encoded into the path segment.
     */
    @GET("/pay/service/api/user/paymentHistory/clipfly/{uid}")
    suspend fun getPaymentHistory(@Path("uid") uid:String):BaseModel<PaymentStatus>

    /**
     *设备上报
     */
    @Headers("Content-Type:application/json")
    @POST("/api/user-profile/device/info/{appName}")
    suspend fun registerDevice(@Body registerDeviceReq: RegisterDeviceReq, @Path("appName") appName:String="clipfly"): BaseModel<String>
    /**
     * Sends username as a single form field and parses the guest account from the reply.
     */
    @FormUrlEncoded
    @POST("/api/user/login/tourist")
    suspend fun touristLogin(@Field("username") username: String): BaseModel<TouristInfo>

    /**
     * The explicit JSON content type matches the Body that the converter serializes from SignReq.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/v1/credits/activity/user_sign")
    suspend fun userSign(@Body signReq: SignReq): BaseModel<SignRep>

    /**
     * Unlike its neighbours, this reply is parsed into BaseResponseBean instead of BaseModel.
     */
    @GET("/api/create/clipfly/getScore")
    suspend fun getCreateScore(): BaseResponseBean<CreateCount>


    /**
     * 强制APP升级
     */
    @GET("/FotorShopSurpport/fetchForceUpdateInfo")
    suspend fun fetchForceUpdateInfo(
        @Query("appInstanceId") appInstanceId: String,
        @Query("id") id: String
    ): BaseModel<Any?>
}
