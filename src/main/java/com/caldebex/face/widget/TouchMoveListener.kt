package com.caldebex.face.widget

/** Vertical drag reports of [VerticalInterceptedFrameLayout]. */
interface TouchMoveListener {
    /** A downward drag in progress, by [deltaY] pixels (never negative). */
    fun onMove(deltaY: Float)

    /** The drag ended [deltaY] pixels from where it began (may be negative). */
    fun onRelease(deltaY: Float)
}
