/*
 * Declares the Retrofit endpoints the app uses for generation work: submitting text-to-video,
 * text-to-image and image-to-video jobs, getting an upload signature, and reading templates, task
 * lists and task details. It also covers polling tasks, reading credit costs, and reporting,
 * deleting or liking videos. Retrofit builds the implementation at runtime, and each method is a
 * suspend call that must run inside a coroutine.
 */
package com.caldebex.face.api

import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.common.api.BaseResponseBean
import com.caldebex.common.api.PageListWrapper
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.DeleteTasksReq
import com.caldebex.face.api.entity.GeneratorTaskRep
import com.caldebex.face.api.entity.Image2VideoGeneratorReq
import com.caldebex.face.api.entity.LikeReq
import com.caldebex.face.api.entity.LoopTasksReq
import com.caldebex.face.api.entity.ReportAigcTaskReasonReq
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.api.entity.UploadPathRequest
import com.caldebex.face.api.entity.UploadPathResp

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Methods that return retrofit2.Response give the caller the HTTP status and leave non-2xx results
 * to be checked by hand. Methods that return a body type directly throw an HttpException on a
 * non-2xx status instead. The leading slash on each path resolves it against the host of the base
 * URL, so any path in the base URL is dropped.
 */
interface ClipflyApi {

    /**
     * generator video or image
     */
    @POST("/api/clipfly/app/v1/submit/text-to-video")
    @Headers("Content-Type:application/json")
    suspend fun submitText2Video(@Body req: Text2VideoGeneratorReq): retrofit2.Response<BaseResponseBean<List<GeneratorTaskRep>>>

    /**
     * Takes the same Text2VideoGeneratorReq type as submitText2Video, and only the path differs.
     */
    @POST("/api/clipfly/app/v1/submit/text-to-image")
    @Headers("Content-Type:application/json")
    suspend fun submitText2Image(@Body req: Text2VideoGeneratorReq): retrofit2.Response<BaseResponseBean<List<GeneratorTaskRep>>>

    @POST("/api/clipfly/app/v1/submit/image-to-video")
    @Headers("Content-Type:application/json")
    suspend fun submitImage2Video(@Body req: Image2VideoGeneratorReq): retrofit2.Response<BaseResponseBean<List<GeneratorTaskRep>>>

    //拿云端上传凭证等数据
    @POST("/api/resource/images/uploader/commonSign")
    suspend fun getUploadSign(@Body request: UploadPathRequest): BaseModel<UploadPathResp>

    @GET("/api/clipfly/app/v1/template/info")
    suspend fun getTemplateInfo(@Query("templateId") id: String): BaseResponseBean<Template>

    /**
     * 获取任务列表
     */
    @GET("/api/clipfly/app/v1/task/list")
    suspend fun getTaskList(@Query("pageNo") pageNum: Int, @Query("pageSize") pageSize: Int): retrofit2.Response<BaseModel<PageListWrapper<TaskDetail>>>

    /**
     * 获取任务详情
     */
    @GET("/api/clipfly/app/v1/task/info")
    suspend fun getTaskInfo(@Query("taskId") id: String): BaseResponseBean<TaskDetail>

    /**
     * The list inside the body is nullable, so callers must handle a successful response that
     * carries no tasks.
     */
    @POST("/api/clipfly/app/v1/loop/task")
    @Headers("Content-Type:application/json")
    suspend fun loopTasks(@Body req: LoopTasksReq): BaseModel<List<TaskDetail>?>

    @GET("/api/clipfly/app/v1/feature/deduct-credits")
    suspend fun getDeductCreditsConfig(): BaseModel<List<CreditsCostConfig>>

    @POST("/api/clipfly/app/v1/video/report")
    @Headers("Content-Type:application/json")
    suspend fun reportVideo(@Body param: ReportAigcTaskReasonReq): BaseModel<Any>

    @POST("/api/clipfly/app/v1/video/delete")
    @Headers("Content-Type:application/json")
    suspend fun deleteVideos(@Body param: DeleteTasksReq): BaseModel<Any>

    @POST("/api/clipfly/app/v1/video/like")
    @Headers("Content-Type:application/json")
    suspend fun likeVideo(@Body param: LikeReq): BaseModel<Any>

    /**
     * Sends the same request body to the same path as likeVideo.
     */
    @POST("/api/clipfly/app/v1/video/like")
    @Headers("Content-Type:application/json")
    suspend fun likeVideoAgain(@Body param: LikeReq): BaseModel<Any>
}
