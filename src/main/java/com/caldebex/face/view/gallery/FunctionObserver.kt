/*
 * Wraps a lambda as a LiveData Observer whose equality follows the wrapped function.
 */
package com.caldebex.face.view.gallery

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val func: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = func

    override fun onChanged(t: T) {
        func.invoke(t)
    }

    /**
     * Two wrappers of the same lambda compare equal, so removing an observer can match a new
     * wrapper.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
