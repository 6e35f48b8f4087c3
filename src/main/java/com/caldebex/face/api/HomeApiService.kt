/*
 * Declares the Retrofit endpoints behind the home screen: banners, advertisements, paged template
 * floors, style lists, and reading and adding favorite templates. Most parameters have defaults. A
 * caller that passes nothing gets position=home, page 1 with 15 entries, and a comma-separated
 * list of template types sent as one query value.
 */
package com.caldebex.face.api

import com.caldebex.biz_face_api.entity.HomeAdvertisement
import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.api.BaseResponseBean
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.face.api.entity.FavoriteTemplatesReq
import com.caldebex.face.api.entity.HomeBanner
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApiService {
    /**
     * With no argument the banners are requested for position=home.
     */
    @GET("/api/clipfly/app/v1/banner/list")
    suspend fun getHomeBanners(
        @Query("position") position: String = "home",
    ): BaseResponseBean<List<HomeBanner>>

    @GET("/api/clipfly/app/v1/advertising/list")
    suspend fun getHomeAdvertisements(): BaseResponseBean<List<HomeAdvertisement>>

    /**
     * templateType is one comma-joined string, not a repeated parameter. This default includes
     * digitalhuman-lipsync, which the default in getFavoriteTemplateList leaves out, so a template
     * kind added to one list is not sent by the other.
     */
    @GET("/api/clipfly/app/v1/floor-template/list")
    suspend fun getHomeFloorList(
        @Query("position") position: String = "home",
        @Query("pageNo") pageNo: Int = 1,
        @Query("pageSize") pageSize: Int = 15,
        @Query("showTemplate") showTemplate: Boolean = true,
        @Query("showSexFloor") showSexFloor: Boolean = true,
        @Query("whetherShowLivePortrait") whetherShowLivePortrait: Boolean = true,
        @Query("whetherShowFixedRatioScene") whetherShowFixedRatioScene: Boolean = true,
        @Query("templateType") allTemplateType: String = "text2image2video,text2video,image2video,memetext2video,memeimage2video,livePortrait,reference2video,aiStory,video2video,startEnd2video,generalImage2Video,videoRemover,digitalhuman-lipsync",
        @Query("floorType") floorType: String = "template",
    ): BaseResponseBean<List<HomeFloor>?>

    /**
     * templateType is required here, with no default list.
     */
    @GET("/api/clipfly/app/v1/style/list")
    suspend fun getStyleList(
        @Query("templateType") templateType: String,
    ): BaseResponseBean<List<Style>?>

    /**
     * This GET and addFavoriteTemplate share one path. The GET reads favorites filtered by the
     * flags below, and the POST sends a FavoriteTemplatesReq.
     */
    @GET("/api/clipfly/app/v1/template/favorites")
    suspend fun getFavoriteTemplateList(
        @Query("whetherShowLivePortrait") whetherShowLivePortrait: Boolean = true,
        @Query("whetherShowFixedRatioScene") whetherShowFixedRatioScene: Boolean = true,
        @Query("templateType") templateType: String = "text2image2video,text2video,image2video,memetext2video,memeimage2video,livePortrait,reference2video,aiStory,video2video,startEnd2video,generalImage2Video,videoRemover",
    ): BaseResponseBean<List<Template>?>

    @POST("/api/clipfly/app/v1/template/favorites")
    suspend fun addFavoriteTemplate(
        @Body req: FavoriteTemplatesReq,
    ): BaseModel<Any>
}
