package app.launchflags

import com.blankj.utilcode.util.SPUtils

/**
 * Flags kept across launches that steer one-off screens: the first-open paywall on the home screen, the
 * subscribe guide after a first creation, the album's camera tip.
 */
object LaunchPrefs {

    private val sp: SPUtils
        get() = SPUtils.getInstance("launch_prefs")

    /** When the home screen last opened the first-open paywall (ms), 0 before it ever did. */
    var lastLaunchSubscribeAtHome: Long
        get() = sp.getLong("last_launch_subscribe_at_home", 0L)
        set(value) = sp.put("last_launch_subscribe_at_home", value)

    /** A work was created on the day of the first launch and its result has not been shown yet. */
    var isFirstDayCreate: Boolean
        get() = sp.getBoolean("first_day_create", false)
        set(value) = sp.put("first_day_create", value)

    /** The subscribe guide is due to show on the next result screen. */
    var isSubscribeGuideShowed: Boolean
        get() = sp.getBoolean("subscribe_guide_showed", false)
        set(value) = sp.put("subscribe_guide_showed", value)

    /** The album still shows its camera tip (until the user has seen it once). */
    var isShowAlbumCameraGuide: Boolean
        get() = sp.getBoolean("show_album_camera_guide", true)
        set(value) = sp.put("show_album_camera_guide", value)
}
