package app.aisettings

import com.blankj.utilcode.util.SPUtils

/**
 * The Create tab's remembered choices: the ratio and count of each mode, when a sample prompt last
 * replaced the user's text, and the templates the user reported.
 */
object AiPreferences {

    private val sp: SPUtils
        get() = SPUtils.getInstance("ai_preferences")

    /** A sample prompt replacing typed text asks first, at most once a day. */
    private const val REPLACE_ASK_INTERVAL = 24 * 60 * 60 * 1000L

    fun getText2VideoRatio(): String = sp.getString("text2video_ratio", "16:9")
    fun setText2VideoRatio(ratio: String) = sp.put("text2video_ratio", ratio)
    fun getText2ImageRatio(): String = sp.getString("text2image_ratio", "16:9")
    fun setText2ImageRatio(ratio: String) = sp.put("text2image_ratio", ratio)

    fun getText2VideoCount(): Int = sp.getInt("text2video_count", 1)
    fun setText2VideoCount(count: Int) = sp.put("text2video_count", count)
    fun getText2ImageCount(): Int = sp.getInt("text2image_count", 1)
    fun setText2ImageCount(count: Int) = sp.put("text2image_count", count)

    fun hasReplaceTime(): Boolean =
        System.currentTimeMillis() - sp.getLong("ai_sample_replace_time", 0L) > REPLACE_ASK_INTERVAL

    fun setAiSampleReplaceTime(time: Long) = sp.put("ai_sample_replace_time", time)

    /** Ids of the templates the user reported, comma separated. */
    var reportTemplateIds: String
        get() = sp.getString("report_template_ids", "")
        set(value) = sp.put("report_template_ids", value)
}
