/*
 * Retrofit suspend endpoints for the score, device registration, tourist login and force-update
 * info; call them from a coroutine, and each returns its body parsed into the wrapper type shown.
 */
package com.caldebex.user.mine.api

import com.caldebex.common.api.BaseResponseBean
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.user.mine.api.entity.CreateCount
import com.caldebex.user.mine.api.entity.RegisterDeviceReq
import com.caldebex.user.mine.api.entity.TouristInfo
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserMineApi {
    @GET("/api/create/clipfly/getScore")
    suspend fun getScore(): BaseResponseBean<CreateCount>

    @Headers("Content-Type:application/json")
    @POST("/api/user-profile/device/info/{appName}")
    suspend fun registerDevice(
        @Body deviceInfo: RegisterDeviceReq,
        @Path("appName") appName: String = "clipfly"
    ): BaseModel<String?>

    @FormUrlEncoded
    @POST("/api/user/login/tourist")
    suspend fun loginTourist(
        @Field("username") username: String
    ): BaseModel<TouristInfo?>

    @GET("/FotorShopSurpport/fetchForceUpdateInfo")
    suspend fun fetchForceUpdateInfo(
        @Query("appInstanceId") appInstanceId: String?,
        @Query("id") id: String?
    ): BaseModel<Any?>
}
