/*
 * Fetches a template and its style list from the face API on the IO dispatcher and publishes them
 * through LiveData. It also loads image URLs with Glide, either just to load them or to save each
 * as a temporary file. Each public method launches one coroutine in viewModelScope and posts the
 * base class's loadingMutable around its work, plus its own result LiveData. queryTemplate loads
 * the styles after the template through the shared queryTemplateStylesInner.
 */
package com.caldebex.face.view.text2image

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.entity.TemplateStyle
import com.caldebex.common.Resource
import com.caldebex.common.base.BaseViewModel
import com.caldebex.common.utils.FileUtils
import com.caldebex.face.api.FaceApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient

open class Text2ImageStyleViewModel(application: Application) : BaseViewModel(application) {

    // 模板信息
    private val templateData = MutableLiveData<Template>()
    private val templateLiveData: LiveData<Template> = templateData
    val template: LiveData<Template> get() = templateLiveData

    // 模板风格
    private val templateStylesData = MutableLiveData<List<TemplateStyle>>()
    private val templateStylesLiveData: LiveData<List<TemplateStyle>> = templateStylesData

    // 查询结果：成功为 true，失败为 false
    val loading = MutableLiveData<Boolean>(null)

    val downloadResult = MutableLiveData<Resource<Boolean>>()


    /**
     * Loads each URL through Glide without keeping the bitmap, then posts one Boolean for the
     * whole list.
     */
    fun downloadImage(urlList: List<String>) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                urlList.forEach {
                    // submit().get() blocks until the bitmap is ready, which is why this runs on
                    // Dispatchers.IO; the first failure skips the remaining URLs.
                    Glide.with(getApplication<Application>()).asBitmap().load(it).submit().get()
                }
                downloadResult.postValue(Resource(true))
            } catch (e: Exception) {
                LogUtils.d(e)
                errorMutable.postValue(e)
                downloadResult.postValue(Resource(false))
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }
    val downloadedPaths = MutableLiveData<Resource<List<String>>>()

    /**
     * Saves each image as a temporary file and posts the paths in input order, so two URLs give
     * two paths.
     */
    fun downloadImageToTemp(urlList: List<String>) {
        loadingMutable.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val pathList = mutableListOf<String>()

                for (url in urlList) {
                    val bitmap = Glide.with(getApplication<Application>()).asBitmap()
                        .load(url)
                        .submit()
                        .get()

                    val originPath = FileUtils.createTempFilePath(
                        getApplication<Application>().applicationContext,
                        "digital_temp${System.currentTimeMillis()}",
                        false
                    )
                    // Writes the bitmap with quality 70.
                    FileUtils.saveBitmap(originPath, bitmap, 70)
                    pathList.add(originPath)
                }

                downloadedPaths.postValue(Resource(pathList))
            } catch (e: Exception) {
                LogUtils.d(e)
                errorMutable.postValue(e)
                // On failure an empty list is posted, and paths already saved for earlier URLs are
                // not reported.
                downloadedPaths.postValue(Resource(emptyList()))
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    /**
     * 查询模板信息
     */
    fun queryTemplate(templateId: String?, showLoading: Boolean = true) {
        // With showLoading false, loadingMutable is left alone both before and after the query.
        if (showLoading) {
            loadingMutable.postValue(true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                try {
                    // A null templateId fails here at !!, and the outer catch posts loading false.
                    val resp = NetworkClient.getInstance().createService(FaceApiService::class.java)
                        .getTemplateInfo(templateId!!)
                    // An empty answer fails as a failed fetch does.
                    templateData.postValue(resp.data!!)
                    // A failed style query only prints its stack trace, so loading still becomes
                    // true once the template has arrived.
                    try {
                        queryTemplateStylesInner(templateId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    this@Text2ImageStyleViewModel.loading.postValue(true)
                } catch (e: Exception) {
                    LogUtils.d(e)
                    this@Text2ImageStyleViewModel.loading.postValue(false)
                }
            } finally {
                if (showLoading) {
                    loadingMutable.postValue(false)
                }
            }
        }
    }

    /**
     * 查询模板风格列表
     */
    fun queryTemplateStyles(templateId: String?) {
        // Unlike queryTemplate, this never posts loadingMutable true, but the finally block still
        // posts false.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                try {
                    queryTemplateStylesInner(templateId)
                    loading.postValue(true)
                } catch (e: Exception) {
                    LogUtils.d(e)
                    loading.postValue(false)
                    // On failure the style list is cleared so observers do not keep stale styles.
                    templateStylesData.postValue(emptyList())
                }
            } finally {
                loadingMutable.postValue(false)
            }
        }
    }

    /**
     * Has no catch of its own: a null id, a network error or an API error reaches the caller,
     * which decides how to report it.
     */
    suspend fun queryTemplateStylesInner(templateId: String?) {
        val resp = NetworkClient.getInstance().createService(FaceApiService::class.java)
            .getTemplateStyles(templateId!!)
        templateStylesData.postValue(resp.data)
    }
}
