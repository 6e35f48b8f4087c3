/*
 * Declares the Retrofit endpoints the app uses for AI generation and related calls: template
 * lookups, submitting generation tasks, reading task records one at a time or by page, credit and
 * feature configuration, uploads, likes, reports, deletion and publishing. Each method is a
 * suspend call that Retrofit turns into one HTTP request, with @Query parameters sent as query
 * values and @Body objects sent as JSON. Methods declared to return Retrofit's Response hand back
 * the HTTP status along with the parsed body. Methods that return the parsed model directly throw
 * an HttpException on a non-2xx status instead.
 */
package com.caldebex.face.api

import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.common.api.BaseResponseBean
import com.caldebex.common.api.PageListWrapper
import com.caldebex.common.api.pojo.BaseModel
import com.caldebex.face.api.entity.AiExtendReq
import com.caldebex.face.api.entity.AiLyricsReq
import com.caldebex.face.api.entity.AiMusicReq
import com.caldebex.face.api.entity.AiStoryGeneratorReq
import com.caldebex.face.api.entity.AiVideo2VideoReq
import com.caldebex.face.api.entity.AiVideoRemovePreviewReq
import com.caldebex.face.api.entity.CompleteVideoUploadReq
import com.caldebex.face.api.entity.ConsumeItem
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.CreditsCostConfigV2
import com.caldebex.face.api.entity.DeleteTasksReq
import com.caldebex.face.api.entity.DigitalHumanAudioStyle
import com.caldebex.face.api.entity.DigitalHumanReq
import com.caldebex.face.api.entity.FeatureSetting
import com.caldebex.face.api.entity.GeneratorTaskRep
import com.caldebex.face.api.entity.Image2VideoGeneratorReq
import com.caldebex.face.api.entity.LikeReq
import com.caldebex.face.api.entity.LivePortraitGeneratorReq
import com.caldebex.face.api.entity.LoopTasksReq
import com.caldebex.face.api.entity.MemeImage2VideoGeneratorReq
import com.caldebex.face.api.entity.MemeText2VideoGeneratorReq
import com.caldebex.face.api.entity.PromptToAudioRep
import com.caldebex.face.api.entity.PromptToAudioReq
import com.caldebex.face.api.entity.PublicTaskReq
import com.caldebex.face.api.entity.ReportAigcTaskReasonReq
import com.caldebex.face.api.entity.StartEnd2VideoGeneratorRequest
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.api.entity.TransitionEffect
import com.caldebex.face.api.entity.UploadPathRequest
import com.caldebex.face.api.entity.UploadPathResp
import com.caldebex.face.api.entity.UploadVideoReq
import com.caldebex.face.api.entity.UploadVideoResp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Instances come from a Retrofit-backed client, as FeatureSettingHelper gets one through
 * NetworkClient.createService. Every path starts with a slash, so it resolves against the host and
 * replaces any path in the client's base URL.
 */
interface FaceApiService {
    @GET("/api/clipfly/app/v1/template/style/list")
    suspend fun getTemplateStyles(
        @Query("templateId") templateId: String,
    ): BaseResponseBean<List<TemplateStyle>>

    @GET("/api/clipfly/app/v1/template/info")
    suspend fun getTemplateInfo(
        @Query("templateId") templateId: String,
    ): BaseResponseBean<Template>

    /**
     * Takes a Text2VideoGeneratorReq body, the same request type as text-to-video and
     * character-to-video, so the endpoint path alone tells these three submissions apart.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/text-to-image")
    suspend fun submitTextToImage(
        @Body req: Text2VideoGeneratorReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>>>

    /**
     * Unlike the other generation submits in this group, this one takes an AiMusicReq body. It
     * still returns the same wrapped list of GeneratorTaskRep.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/text-to-audio")
    suspend fun submitTextToAudio(
        @Body req: AiMusicReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/text-to-video")
    suspend fun submitTextToVideo(
        @Body req: Text2VideoGeneratorReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/image-to-video")
    suspend fun submitImageToVideo(
        @Body req: Image2VideoGeneratorReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/meme/text-to-video")
    suspend fun submitMemeTextToVideo(
        @Body req: MemeText2VideoGeneratorReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/meme/image-to-video")
    suspend fun submitMemeImageToVideo(
        @Body req: MemeImage2VideoGeneratorReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/character-to-video")
    suspend fun submitCharacterToVideo(
        @Body req: Text2VideoGeneratorReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>>>

    /**
     * likeVideo and likeVideoAlt post the same LikeReq to the same path and return the same type,
     * so calling either one sends an identical request.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/video/like")
    suspend fun likeVideo(
        @Body req: LikeReq,
    ): BaseModel<Any>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/video/like")
    suspend fun likeVideoAlt(
        @Body req: LikeReq,
    ): BaseModel<Any>

    /**
     * The taskType argument goes out as the status query parameter, so a call with no argument
     * requests status=0.
     */
    @GET("/api/clipfly/app/v1/task/record")
    suspend fun getTaskList(
        @Query("status") taskType: Int = 0,
    ): Response<BaseModel<List<TaskDetail>>>

    /**
     * Retrofit omits a query parameter whose value is null, so passing a null status sends no
     * status parameter at all. The other three values are always sent.
     */
    @GET("/api/clipfly/app/v1/task/list")
    suspend fun getTaskPageList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("filterType") filterType: String,
        @Query("status") status: Int?,
    ): Response<BaseModel<PageListWrapper<TaskDetail>>>

    @GET("/api/clipfly/app/v1/task/info")
    suspend fun getTaskInfo(
        @Query("taskId") taskId: String,
    ): BaseResponseBean<TaskDetail>

    /**
     * The showResolution argument is sent as filterResolution and defaults to the string "512".
     */
    @GET("/api/clipfly/app/v1/feature/deduct-credits")
    suspend fun getCreditsCostConfig(
        @Query("filterResolution") showResolution: String = "512",
    ): BaseModel<List<CreditsCostConfig>>

    @GET("/api/clipfly/app/v1/feature/model/config")
    suspend fun getCreditsCostConfigV2(
    ): BaseModel<List<CreditsCostConfigV2>>

    @GET("/api/clipfly/app/v1/feature/setting")
    suspend fun getFeatureSettings(): BaseModel<List<FeatureSetting>>

    /**
     * From this submit onward the inner list is declared nullable, so a successful response can
     * still carry no task list and callers must handle null.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/live-portrait")
    suspend fun submitLivePortrait(
        @Body req: LivePortraitGeneratorReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>?>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/video-extend")
    suspend fun submitVideoExtend(
        @Body req: AiExtendReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>?>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/video-to-video")
    suspend fun submitVideoToVideo(
        @Body req: AiVideo2VideoReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>?>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/video-remover")
    suspend fun submitVideoRemover(
        @Body req: AiVideoRemovePreviewReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>?>>

    /**
     * Uses the same endpoint and body as submitVideoRemover but returns the parsed model directly.
     * A non-2xx response therefore throws from the suspend call instead of being returned for
     * inspection.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/video-remover")
    suspend fun submitVideoRemoverSync(
        @Body req: AiVideoRemovePreviewReq,
    ): BaseModel<List<GeneratorTaskRep>?>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/start-end")
    suspend fun submitStartEnd(
        @Body req: StartEnd2VideoGeneratorRequest,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>?>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/story")
    suspend fun submitStory(
        @Body req: AiStoryGeneratorReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>?>>

    /**
     * Posts under the /api/gpt prefix instead of the clipfly app paths, and the reply is parsed as
     * a BaseModel holding a String.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/gpt/v1/chat/completions")
    suspend fun generateLyrics(
        @Body req: AiLyricsReq,
    ): BaseModel<String>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/digital-human-lip-sync")
    suspend fun submitDigitalHumanLipSync(
        @Body req: DigitalHumanReq,
    ): Response<BaseResponseBean<List<GeneratorTaskRep>?>>

    /**
     * Upload signing has several shapes. This GET is keyed only by MIME type, while
     * getCommonUploadSign posts a request body, and both return an UploadPathResp.
     */
    @GET("/api/create/sign")
    suspend fun getUploadSign(
        @Query("mimeType") mimeType: String,
    ): BaseModel<UploadPathResp>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/video/report")
    suspend fun reportVideo(
        @Body req: ReportAigcTaskReasonReq,
    ): BaseModel<Any>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/video/delete")
    suspend fun deleteTasks(
        @Body req: DeleteTasksReq,
    ): BaseModel<Any>

    @POST("/api/resource/images/uploader/commonSign")
    suspend fun getCommonUploadSign(
        @Body req: UploadPathRequest,
    ): BaseModel<UploadPathResp>

    /**
     * Pairs with completeVideoUpload, whose path is this one plus /complete. UploadVideoResp comes
     * from this call and CompleteVideoUploadReq goes to the other.
     */
    @POST("/api/resource/images/uploader/commonSign/multipart")
    suspend fun initVideoUpload(@Body body: UploadVideoReq): BaseModel<UploadVideoResp>

    @POST("/api/resource/images/uploader/commonSign/multipart/complete")
    suspend fun completeVideoUpload(@Body body: CompleteVideoUploadReq): BaseModel<Any>

    /**
     * With no argument the request is sent with voiceType=scene.
     */
    @GET("/api/create/ai-avatar/lip-sync/voice-samples")
    suspend fun getDigitalHumanAudioStyleList(
        @Query("voiceType") voiceType: String = "scene",
    ): BaseResponseBean<List<DigitalHumanAudioStyle>?>

    @GET("/api/create/pricings")
    suspend fun getPricings(): BaseModel<List<ConsumeItem>>

    /**
     * Posts a LoopTasksReq and gets a list of TaskDetail records in one response, whereas
     * getTaskInfo fetches a single task by id.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/loop/task")
    suspend fun submitLoopTasks(
        @Body req: LoopTasksReq,
    ): BaseModel<List<TaskDetail>>

    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/public/task")
    suspend fun publishTask(
        @Body req: PublicTaskReq,
    ): BaseModel<Any>

    /**
     * Both query values are required and have no defaults.
     */
    @GET("/api/clipfly/app/v1/transition-effects/list")
    suspend fun getTransitionEffects(
        @Query("location") location: String,
        @Query("aspectRatio") aspectRatio: String,
    ): BaseModel<List<TransitionEffect>>

    /**
     * Returns a PromptToAudioRep directly instead of the GeneratorTaskRep list the other submit
     * calls return.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/clipfly/app/v1/submit/text-to-speech")
    suspend fun submitTextToSpeech(
        @Body req: PromptToAudioReq,
    ): BaseResponseBean<PromptToAudioRep>
}
