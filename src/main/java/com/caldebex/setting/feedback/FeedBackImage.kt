/*
 * Holds one feedback image entry: a type tag and an optional image path.
 */
package com.caldebex.setting.feedback

data class FeedBackImage(val type: String, val imagePath: String?) {
    override fun toString(): String {
        return "FeedBackImage(type=$type, imagePath=$imagePath)"
    }
}
