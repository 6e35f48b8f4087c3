package com.caldebex.face.api

import com.caldebex.biz_face_api.entity.HomeFloor
import com.caldebex.biz_face_api.entity.Style
import com.caldebex.common.api.BaseResponseBean
import com.caldebex.face.api.entity.HomeBanner

import yb.f_2
import yb.t_2

interface HomeContentApi {

    /**
     * With no arguments, this asks for the first 15 "home" floors, including templates and sex
     * floors.
     */
    @f_2("/api/clipfly/app/v1/floor-template/list")
    suspend fun getHomeFloorList(
        @t_2("position") position: String = "home",
        @t_2("pageNo") pageNo: Int = 1,
        @t_2("pageSize") pageSize: Int = 15,
        @t_2("showTemplate") showTemplate: Boolean = true,
        @t_2("showSexFloor") showSexFloor: Boolean = true
    ): BaseResponseBean<List<HomeFloor>>

    @f_2("/api/clipfly/app/v1/banner/list")
    suspend fun getHomeBannerList(): BaseResponseBean<List<HomeBanner>>

    @f_2("/api/clipfly/app/v1/style/list")
    suspend fun getStyleList(@t_2("templateType") type: String): BaseResponseBean<List<Style>>
}
