/*
 * LiveData Observer that passes each changed value straight to a wrapped Kotlin function.
 */
package com.caldebex.face.view.imge2video

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any) {
        function.invoke(value)
    }

    /**
     * Wrappers around the same function are equal, and hashCode below uses that same delegate, so
     * equal wrappers also hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return (other is FunctionAdapter
                && other is Observer<*>
                && other.getFunctionDelegate() == this.getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
