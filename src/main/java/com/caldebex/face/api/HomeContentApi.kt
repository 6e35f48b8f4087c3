/*
 * Declares Retrofit GET endpoints for home-screen content: template floors, banners, and styles
 * filtered by template type.
 */
package com.caldebex.face.api

import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.common.api.BaseResponseBean
import com.caldebex.face.api.entity.HomeBanner

import retrofit2.http.GET
import retrofit2.http.Query

interface HomeContentApi {

    /**
     * Kotlin default arguments fill in any omitted query values. For example, calling
     * getHomeFloorList() with no arguments requests position=home, pageNo=1, pageSize=15,
     * showTemplate=true and showSexFloor=true.
     */
    @GET("/api/clipfly/app/v1/floor-template/list")
    suspend fun getHomeFloorList(
        @Query("position") position: String = "home",
        @Query("pageNo") pageNo: Int = 1,
        @Query("pageSize") pageSize: Int = 15,
        @Query("showTemplate") showTemplate: Boolean = true,
        @Query("showSexFloor") showSexFloor: Boolean = true
    ): BaseResponseBean<List<HomeFloor>>

    @GET("/api/clipfly/app/v1/banner/list")
    suspend fun getHomeBannerList(): BaseResponseBean<List<HomeBanner>>

    @GET("/api/clipfly/app/v1/style/list")
    suspend fun getStyleList(@Query("templateType") type: String): BaseResponseBean<List<Style>>
}
