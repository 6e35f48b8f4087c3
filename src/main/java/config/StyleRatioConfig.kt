package config

import com.blankj.utilcode.util.SPUtils

/**
 * When the style and ratio settings were last saved, and the ids of the templates the user
 * reported.
 */
object StyleRatioConfig {

    private val sp: SPUtils
        get() = SPUtils.getInstance("style_ratio_config")

    /** First call stores now, so resolution tags show for a week from the first use. */
    fun getSavedTime(): Long {
        val saved = sp.getLong("saved_time", 0L)
        if (saved > 0) return saved
        val now = System.currentTimeMillis()
        sp.put("saved_time", now)
        return now
    }

    /** The ratio last stored for the meme tool's short (three) and full (five) ratio lists, empty if none. */
    fun getShortRatio(): String = sp.getString("short_ratio", "")

    fun getFullRatio(): String = sp.getString("full_ratio", "")

    var reportedIds: String
        get() = sp.getString("reported_ids", "")
        set(value) = sp.put("reported_ids", value)
}
