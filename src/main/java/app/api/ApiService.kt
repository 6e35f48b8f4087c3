/*
 * Declares the Retrofit endpoints for upgrade checks, log upload signing, feedback submission and
 * server-side data cleanup. Every call is a suspend function whose reply comes wrapped in
 * BaseModel. The form and JSON calls differ only in how their body is encoded.
 */
package app.api

import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.setting.api.entity.UpdateInfo
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @GET("/api/clipfly/app/v1/app/upgrade")
    suspend fun getUpgradeInfo(): BaseModel<UpdateInfo>

    /**
     * Retrofit still sends productName as an empty query value when it is left at its default, and
     * sends version as 1.0.
     */
    @GET("/api/app/desktop/log/sign")
    suspend fun getFeedBackFileUrl(
        @Query("deviceNo") deviceNo: String,
        @Query("productName") productName: String = "",
        @Query("version") version: String = "1.0"
    ): BaseModel<String>

    /**
     * Sent as form fields, and every field except platform defaults to empty text, so a caller
     * fills in only what it has.
     */
    @FormUrlEncoded
    @POST("/api/app/feedback")
    suspend fun feedBackServer(
        @Field("email") email: String = "",
        @Field("feedback") feedback: String = "",
        @Field("fileUrl") fileUrl: String = "",
        @Field("internalComment") internalComment: String = "",
        @Field("metaData") metaData: String = "",
        @Field("type") type: String = "",
        @Field("platform") platform: String = "clipfly_android",
    ): BaseModel<Any>

    /**
     * Deletes the user's server data stored under the given keys (JSON body).
     */
    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/user/data/delete")
    suspend fun deleteKeys(
        @Body keys: List<String>
    ): BaseModel<Any>

    /**
     * The paths list is serialized as a bare JSON array body, in the same way as deleteKeys.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/create/clear")
    suspend fun clearCreateCache(
        @Body paths: List<String>
    ): BaseModel<Any>

}
