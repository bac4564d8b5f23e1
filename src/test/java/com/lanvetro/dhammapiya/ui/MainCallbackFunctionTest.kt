/*
 * Checks that MainCallbackFunction built with 4 and a list renders that list, when the list is one
 * of its own elements, as the "(this Collection)" marker instead of recursing into it.
 */
package com.lanvetro.dhammapiya.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class MainCallbackFunctionTest {
    @Test
    fun aCollectionRendersItselfAsAMarker() {
        val list = mutableListOf<Any?>("a")
        list.add(list)
        val render = MainCallbackFunction(4, list)
        assertEquals("[a, (this Collection)]", list.joinToString(", ", "[", "]") { render(it) as String })
    }
}
