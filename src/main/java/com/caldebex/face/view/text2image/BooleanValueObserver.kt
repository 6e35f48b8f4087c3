package com.caldebex.face.view.text2image

/**
 * Single stateless instance; every call ignores its value.
 */
object BooleanValueObserver : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The value is ignored.
    }
}
