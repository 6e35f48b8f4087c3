/*
 * Declares Retrofit endpoints for verifying Google Play subscription receipts, checking
 * subscription state, and reading credit history and the free-trial rate. It mixes RxJava
 * Observable calls with suspend functions that return the parsed body or a raw Response.
 */
package network

import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.evveza.entity.CreditsRecord
import com.caldebex.evveza.entity.CreditsVerifyRep
import com.caldebex.evveza.entity.FreeTrailRateRep
import com.caldebex.evveza.paid.entity.SubscribeStateResp
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentApi {

    //校验 Google 订阅收据
    @POST("/pay/service/payment/app/google/v2/subscription/receipt")
    @FormUrlEncoded
    fun verifyGoogleReceipt(
        @Field("isSandbox") isSandbox: String,
        @Field("fotorUid") userId: String,
        @Field("isRestore") isRestore: String,
        @Field("packageName") packageName: String,
        @Field("subscriptionId") subscriptionId: String,
        @Field("token") token: String,
        @Field("channel") channel: String
    ): Observable<SubscribeStateResp?>

    /**
     * Unlike the path above, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than the host root. isRestore is sent as an Int here, and callers
     * that omit upgradeReturnParameter send "true".
     */
    @POST("pay/service/payment/app/google/subscription/receipt")
    @FormUrlEncoded
    suspend fun verifyPayOrder(@Field("channel") channel: String,
                               @Field("fotorUid")fotorUid: String,
                               @Field("isRestore")isRestore: Int,
                               @Field("packageName")packageName: String,
                               @Field("subscriptionId")subscriptionId: String,
                               @Field("token")token: String,
                               @Field("isSandbox")isSandbox :String,
                               @Field("upgradeReturnParameter")upgradeReturnParameter: String = "true"
    ): BaseModel<CreditsVerifyRep>

    /**
     * 检查所有订阅
     */
    @GET("/pay/service/en/payment/check/subscriptions/{productType}")
    fun checkSubscriptions(@Path("productType") productType: String): Observable<SubscribeStateResp>



    /**
     * Returning the raw Response hands a non-2xx reply back to the caller instead of throwing.
     * Each page holds 20 records by default and includes new event types unless told otherwise.
     */
    @GET("/api/fotor/user/credit/consumption-income/events")
    suspend fun getCreditsRecordList(
        @Query("selectType") selectType: String,
        @Query("maxCreateTime") maxCreateTime: Long, // 拉取 maxCreateTime 之前的数据
        @Query("limit") limit: Int = 20,
        @Query("whetherShowNewEventType") whetherShowNewEventType: Boolean = true,
    ): Response<BaseModel<List<CreditsRecord>>>

    @GET("/api/instaface/ops/v1/trail-conversion-rate/setting")
    fun getFreeTrailRate(): Observable<FreeTrailRateRep>

}
