/*
 * Holds the state behind an AI music generation screen, where text lyrics and a style prompt are
 * sent as a text-to-audio task. Built-in style, lyric sample and title lists are filled once when
 * the view model is created. Credit cost configs arrive through an observer that
 * startObservingCredits registers and onCleared removes, and each update is narrowed to text2audio
 * before being posted as the generator config. submitAiMusic runs the network request on the IO
 * dispatcher and reports its outcome through the task result, error and loading LiveData inherited
 * from the base view model.
 */
package com.caldebex.face.view.generator.video.music

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.caldebex.biz_face_api.entity.Template
import com.caldebex.biz_face_api.entity.VideoRemoveMetadata
import com.caldebex.common.Resource
import com.caldebex.common.api.convert.ApiException
import com.caldebex.face.R
import com.caldebex.face.api.CreditsCostConfigHelper
import com.caldebex.face.api.FaceApiService
import com.caldebex.face.api.entity.AiMusicReq
import com.caldebex.face.api.entity.CreditsCostConfig
import com.caldebex.face.api.entity.VideoGeneratorConfig
import com.caldebex.face.utils.AiTaskUtils
import com.caldebex.face.view.generator.video.BaseVideoGeneratorViewModel
import prefs.AppPreferences
import state.AppStateHolder
import app.tracking.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.NetworkClient
import java.util.Date

class AiMusicViewModel(application: Application) : BaseVideoGeneratorViewModel(application) {

    /**
     * Public task type label for this screen; the fallback credit config in onCreditsChanged uses
     * the same literal on its own rather than reading this field.
     */
    val taskType: String = "text2audio"

    private val templatesMutable: MutableLiveData<List<Template>> = MutableLiveData()
    private val templates: LiveData<List<Template>> = templatesMutable

    private val recommendedTemplatesMutable: MutableLiveData<List<Template>> = MutableLiveData()
    private val recommendedTemplates: LiveData<List<Template>> = recommendedTemplatesMutable

    val styles: ArrayList<AiMusicStyle> = ArrayList()
    /**
     * Filled in step with lyricsTitles, five entries each, so index i of one list pairs with index
     * i of the other.
     */
    val lyricSamples: MutableList<String> = mutableListOf()
    val lyricsTitles: MutableList<String> = mutableListOf()

    /**
     * Kept as a field so onCleared can pass the exact same instance to removeObserver; a new
     * lambda would not match the registered one.
     */
    private val creditsObserver = Observer<List<CreditsCostConfig>> { configs -> onCreditsChanged(configs) }

    init {
        // Ten styles are added in a fixed order, each joining an icon drawable, a localized name,
        // a localized description and a raw audio resource.
        styles.add(AiMusicStyle(R.drawable.ai_music_pop_icon, application.getString(R.string.ai_music_pop_style), application.getString(R.string.ai_music_pop_style_content), R.raw.ai_music_pop))
        styles.add(AiMusicStyle(R.drawable.ai_music_country_icon, application.getString(R.string.ai_music_country_style), application.getString(R.string.ai_music_country_style_content), R.raw.ai_music_country))
        styles.add(AiMusicStyle(R.drawable.ai_music_hip_hop_icon, application.getString(R.string.ai_music_hip_hop_style), application.getString(R.string.ai_music_hip_hop_style_content), R.raw.ai_music_hip_hop))
        styles.add(AiMusicStyle(R.drawable.ai_music_rock_icon, application.getString(R.string.ai_music_rock_style), application.getString(R.string.ai_music_rock_style_content), R.raw.ai_music_rock))
        styles.add(AiMusicStyle(R.drawable.ai_music_classical_icon, application.getString(R.string.ai_music_classical_style), application.getString(R.string.ai_music_classical_style_content), R.raw.ai_music_classical))
        styles.add(AiMusicStyle(R.drawable.ai_music_jazz_icon, application.getString(R.string.ai_music_jazz_style), application.getString(R.string.ai_music_jazz_style_content), R.raw.ai_music_jazz))
        styles.add(AiMusicStyle(R.drawable.ai_music_rb_icon, application.getString(R.string.ai_music_rb_style), application.getString(R.string.ai_music_rb_style_content), R.raw.ai_music_rb))
        styles.add(AiMusicStyle(R.drawable.ai_music_edm_icon, application.getString(R.string.ai_music_edm_style), application.getString(R.string.ai_music_edm_style_content), R.raw.ai_music_edm))
        styles.add(AiMusicStyle(R.drawable.ai_music_reggae_icon, application.getString(R.string.ai_music_reggae_style), application.getString(R.string.ai_music_reggae_style_content), R.raw.ai_music_reggae))
        styles.add(AiMusicStyle(R.drawable.ai_music_metal_icon, application.getString(R.string.ai_music_metal_style), application.getString(R.string.ai_music_metal_style_content), R.raw.ai_music_metal))

        lyricSamples.add(application.getString(R.string.ai_music_lyrics_sample_1))
        lyricSamples.add(application.getString(R.string.ai_music_lyrics_sample_2))
        lyricSamples.add(application.getString(R.string.ai_music_lyrics_sample_3))
        lyricSamples.add(application.getString(R.string.ai_music_lyrics_sample_4))
        lyricSamples.add(application.getString(R.string.ai_music_lyrics_sample_5))

        lyricsTitles.add(application.getString(R.string.ai_music_lyrics_sample_title_1))
        lyricsTitles.add(application.getString(R.string.ai_music_lyrics_sample_title_2))
        lyricsTitles.add(application.getString(R.string.ai_music_lyrics_sample_title_3))
        lyricsTitles.add(application.getString(R.string.ai_music_lyrics_sample_title_4))
        lyricsTitles.add(application.getString(R.string.ai_music_lyrics_sample_title_5))
    }

    /**
     * Keeps only the configs for which isText2Audio is true, runs them through
     * cloneCreditsCostConfigs and sets durationList to an empty list on each result. For example,
     * three configs with none marked text2audio give an empty list, so one default config is
     * posted instead, with its credits taken from CreditsCostConfigHelper.
     */
    private fun onCreditsChanged(configs: List<CreditsCostConfig>) {
        val text2AudioConfigs = configs.filterTo(ArrayList()) { it.isText2Audio() }
        val filtered = cloneCreditsCostConfigs(text2AudioConfigs)?.apply {
            forEach { it.durationList = emptyList() }
        }
        if (filtered == null || filtered.isEmpty()) {
            // Fall back to a single default text2audio config when none is available
            val defaultCredits = CreditsCostConfigHelper.getDefaultText2AudioCredits()
            val defaultCreditsConfig = CreditsCostConfig("text2audio", emptyList(), emptyList(), credits = defaultCredits)
            // postValue lets this be delivered whichever thread the update arrives on; ratios and
            // numOptions come unchanged from the base view model.
            mutableConfig.postValue(VideoGeneratorConfig(arrayListOf(defaultCreditsConfig), ratios, numOptions))
        } else {
            mutableConfig.postValue(VideoGeneratorConfig(ArrayList(filtered), ratios, numOptions))
        }
    }

    /**
     * The observer is attached before the fetch is started so the fetched result reaches
     * onCreditsChanged. LiveData only allows observeForever on the main thread.
     */
    fun startObservingCredits() {
        val creditsLiveData = CreditsCostConfigHelper.config
        creditsLiveData.observeForever(creditsObserver)
        CreditsCostConfigHelper.fetchAiCostConfig()
    }

    /**
     * observeForever is not tied to any lifecycle, so without this removal the helper's LiveData
     * would keep calling into this cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        CreditsCostConfigHelper.config.removeObserver(creditsObserver)
    }

    /**
     * Sets loading to true, then builds and submits the request off the main thread. On success it
     * stamps each returned item with the server time, turns the items into music tasks, refreshes
     * credits, sets the reported flag and logs success. Any exception in the try block, including
     * a null body, is posted as an error and logged with the reason submit_task. A duration of 0
     * is reported as a separate flag.
     */
    fun submitAiMusic(lyricsTitle: String, prompt: String, stylePrompt: String, duration: Int) {
        loadingLiveData.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val metadata = VideoRemoveMetadata(title = lyricsTitle)
                val request = AiMusicReq(prompt, style = stylePrompt, content = prompt, duration = duration, metadata = metadata)
                val service = NetworkClient.getInstance().createService(FaceApiService::class.java)
                val response = service.submitTextToAudio(request)
                // Date.parse turns the HTTP date header into epoch milliseconds, so results carry
                // the server clock rather than the device clock.
                val serverTime = Date.parse(response.headers()["date"])
                val result = response.body()!!
                // Both a success flag and non-empty data are required; otherwise the throw below
                // sends the request down the same catch path as a network failure.
                if (result.isSuccess && !result.data.isNullOrEmpty()) {
                    val resultList = result.data!!.apply {
                        forEach { it.serverTime = serverTime }
                    }
                    val h5Stylizes = AiTaskUtils.buildMusicTasks(request, resultList)
                    mutableTaskResults.postValue(Resource(h5Stylizes))
                    AppStateHolder.getInstance().refreshCredits()
                    AppPreferences.setAiMusicReported(true)
                    EventReporter.reportAiMusicGenerateCallback(prompt, stylePrompt, duration == 0, true, "")
                } else {
                    throw ApiException("response is not invalid! responseCode is not 000 or data is null or empty!")
                }
            } catch (e: java.lang.Exception) {
                mutableErrorLiveData.postValue(e)
                EventReporter.reportAiMusicGenerateCallback(prompt, stylePrompt, duration == 0, false, "submit_task")
            } finally {
                // Runs on both the success and failure paths, so the loading state is always
                // cleared.
                loadingLiveData.postValue(false)
            }

        }
    }

    companion object
}
