/*
 * Adapts a Kotlin one-argument function into a LiveData Observer, so each change is handed
 * straight to that function.
 */
package com.caldebex.face.view.generator.video.text2image

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T>(private val function: Function1<T, Unit>): Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Adapters that wrap the same function are equal, so an observer can be removed with another
     * adapter around that function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()


    override fun getFunctionDelegate(): Function<*> = function
}
