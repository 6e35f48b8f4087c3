package com.caldebex.biz_face_api.event

/**
 * Posted on EventBus to switch the main screen to a bottom tab ([index]: 0 home, 1 create, 2 profile) and,
 * on the profile tab, to a gallery tab ([secondaryIndex], -1 to keep the current one).
 */
data class HomeTabSelectEvent(val index: Int, val secondaryIndex: Int = -1)
