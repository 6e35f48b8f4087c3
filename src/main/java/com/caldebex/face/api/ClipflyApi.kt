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

import yb.a_2
import yb.f_2
import yb.k_2
import yb.o_2
import yb.t_2

/**
 * Submit calls return retrofit2.Response so callers can read the HTTP status. The other calls
 * return the body directly, and Retrofit throws on non-2xx responses for those.
 */
interface ClipflyApi {

    /**
     * generator video or image
     */
    @o_2("/api/clipfly/app/v1/submit/text-to-video")
    @k_2("Content-Type:application/json")
    suspend fun submitText2Video(@a_2 req: Text2VideoGeneratorReq): retrofit2.Response<BaseResponseBean<List<GeneratorTaskRep>>>

    /**
     * Takes the same request type as text-to-video.
     */
    @o_2("/api/clipfly/app/v1/submit/text-to-image")
    @k_2("Content-Type:application/json")
    suspend fun submitText2Image(@a_2 req: Text2VideoGeneratorReq): retrofit2.Response<BaseResponseBean<List<GeneratorTaskRep>>>

    @o_2("/api/clipfly/app/v1/submit/image-to-video")
    @k_2("Content-Type:application/json")
    suspend fun submitImage2Video(@a_2 req: Image2VideoGeneratorReq): retrofit2.Response<BaseResponseBean<List<GeneratorTaskRep>>>

    //拿云端上传凭证等数据
    @o_2("/api/resource/images/uploader/commonSign")
    suspend fun getUploadSign(@a_2 request: UploadPathRequest): BaseModel<UploadPathResp>

    @f_2("/api/clipfly/app/v1/template/info")
    suspend fun getTemplateInfo(@t_2("templateId") id: String): BaseResponseBean<Template>

    /**
     * 获取任务列表
     */
    @f_2("/api/clipfly/app/v1/task/list")
    suspend fun getTaskList(@t_2("pageNo") pageNum: Int, @t_2("pageSize") pageSize: Int): retrofit2.Response<BaseModel<PageListWrapper<TaskDetail>>>

    /**
     * 获取任务详情
     */
    @f_2("/api/clipfly/app/v1/task/info")
    suspend fun getTaskInfo(@t_2("taskId") id: String): BaseResponseBean<TaskDetail>

    /**
     * The list inside may be null, so callers must handle an empty result.
     */
    @o_2("/api/clipfly/app/v1/loop/task")
    @k_2("Content-Type:application/json")
    suspend fun loopTasks(@a_2 req: LoopTasksReq): BaseModel<List<TaskDetail>?>

    /**
     * CreditsCostConfigHelper fetches this and caches the list for its credit getters.
     */
    @f_2("/api/clipfly/app/v1/feature/deduct-credits")
    suspend fun getDeductCreditsConfig(): BaseModel<List<CreditsCostConfig>>

    @o_2("/api/clipfly/app/v1/video/report")
    @k_2("Content-Type:application/json")
    suspend fun reportVideo(@a_2 param: ReportAigcTaskReasonReq): BaseModel<Any>

    @o_2("/api/clipfly/app/v1/video/delete")
    @k_2("Content-Type:application/json")
    suspend fun deleteVideos(@a_2 param: DeleteTasksReq): BaseModel<Any>

    @o_2("/api/clipfly/app/v1/video/like")
    @k_2("Content-Type:application/json")
    suspend fun likeVideo(@a_2 param: LikeReq): BaseModel<Any>

    /**
     * Uses the same path and body as likeVideo.
     */
    @o_2("/api/clipfly/app/v1/video/like")
    @k_2("Content-Type:application/json")
    suspend fun likeVideoAgain(@a_2 param: LikeReq): BaseModel<Any>
}
