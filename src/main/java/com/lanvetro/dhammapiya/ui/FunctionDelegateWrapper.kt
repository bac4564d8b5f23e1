package com.lanvetro.dhammapiya.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash follow the wrapped function, so two wrappers of one function compare equal.
 * As an Observer it hands each value to the wrapped function.
 */
class FunctionDelegateWrapper(
    private val function: Function<*>
) : FunctionAdapter, Observer<Any?> {
    override fun getFunctionDelegate(): Function<*> = function

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (function as (Any?) -> Any?).invoke(value)
    }

    override fun hashCode(): Int = function.hashCode()

    override fun equals(other: Any?): Boolean = if(other is FunctionDelegateWrapper && other is FunctionAdapter) {
        function == other.functionDelegate
    } else false
}
