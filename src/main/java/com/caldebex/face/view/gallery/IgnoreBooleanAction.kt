/*
 * A shared callback that accepts a nullable Boolean and does nothing.
 */
package com.caldebex.face.view.gallery

internal object IgnoreBooleanAction : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) = Unit
}
