/*
 * Submits a text-to-image request and stamps each returned task with the server's response time.
 * It then builds task entries, posts them to the caller's LiveData and flags the app's tasks for a
 * refresh. Errors are thrown to the caller, not posted as a Resource.
 */
package com.caldebex.face.view.generator.video.text2image

import androidx.lifecycle.MutableLiveData
import state.AppStateHolder
import com.caldebex.biz_face_api.entity.TaskDetail
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.Text2VideoGeneratorReq
import com.caldebex.face.utils.AiTaskUtils
import network.NetworkClient
import java.util.Date
import prefs.AppPreferences

class Text2ImageUseCase {

    suspend fun submitGen(req: Text2VideoGeneratorReq, result:MutableLiveData<Resource<List<TaskDetail>>>){
        val apiService = NetworkClient.getInstance().createService(FaceApiService::class.java)
        val genTaskRsp = apiService.submitTextToImage(req)
        val dateStr = genTaskRsp.headers().get("date")
        // Date.parse turns the HTTP Date header into epoch milliseconds, so tasks carry the
        // server's clock rather than the device's.
        val serverTime = Date.parse(dateStr)
        val body = genTaskRsp.body()!!
        // A failure flag, or null or empty data, counts as an error even when the HTTP call itself
        // returned.
        if (!body.isSuccess || body.data.isNullOrEmpty()) {
            throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
        }
        body.data.forEach { it.serverTime = serverTime }
        val genTasks = AiTaskUtils.buildText2ImageTasks(req, body.data)
        // postValue lets this run off the main thread, and observers receive the value on the main
        // thread.
        result.postValue(Resource(genTasks))
        AppStateHolder.getInstance().refreshTasks()
        AppPreferences.setHasGenerateTaskNeedRefresh(true)
    }
}
