/*
 * Lets a pager helper mark a floor page shown or hidden and stop its playback.
 */
package com.caldebex.face.home.detail

interface FloorVisibilityCallback {
    fun setUserVisible(visible: Boolean)
    fun stopPlayback()
}
