package app.aisettings

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

/**
 * The create tab's last choices (aspect ratio and number of outputs per mode), when the user last
 * confirmed replacing input by a sample prompt, and the templates the user has reported.
 */
object AiPreferences {

    private val sp: SPUtils
        get() = SPUtils.getInstance("ai_preferences")

    var text2VideoRatio: String
        get() = sp.getString("text2video_ratio", "9:16")
        set(value) = sp.put("text2video_ratio", value)

    var text2ImageRatio: String
        get() = sp.getString("text2image_ratio", "9:16")
        set(value) = sp.put("text2image_ratio", value)

    /** Outputs per submit, 1..4. */
    var text2VideoCount: Int
        get() = sp.getInt("text2video_count", 1)
        set(value) = sp.put("text2video_count", value)

    var text2ImageCount: Int
        get() = sp.getInt("text2image_count", 1)
        set(value) = sp.put("text2image_count", value)

    /** When replacing input by a sample prompt was last confirmed (ms), 0 before. */
    var aiSampleReplaceTime: Long
        get() = sp.getLong("ai_sample_replace_time", 0L)
        set(value) = sp.put("ai_sample_replace_time", value)

    /** The confirmation before replacing input by a sample is asked at most once a day. */
    fun hasReplaceTime(): Boolean = !TimeUtils.isToday(aiSampleReplaceTime)

    /** Comma-separated ids of the templates the user reported. */
    var reportTemplateIds: String
        get() = sp.getString("report_template_ids", "")
        set(value) = sp.put("report_template_ids", value)
}
