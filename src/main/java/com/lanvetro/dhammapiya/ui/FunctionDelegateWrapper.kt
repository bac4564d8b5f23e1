package com.lanvetro.dhammapiya.ui

import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash follow the wrapped function, so two wrappers of one function compare equal.
 */
class FunctionDelegateWrapper(
    private val function: Function<*>
) : FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int = function.hashCode()

    override fun equals(other: Any?): Boolean = if(other is FunctionDelegateWrapper && other is FunctionAdapter) {
        function == other.functionDelegate
    } else false
}
