/*
 * donateButton must be assigned before it is read; renderer stays null until something assigns it.
 */
package app.task

import android.widget.TextView

/** The donate screen's view binding (ClickToDonateFragment builds it empty and sets donateButton). */
class ClickToDonateBinding {
    lateinit var donateButton: TextView
    /** The audio renderer whose sink reports through this binding (DispatchRunnable kind 28). */
    var renderer: Any? = null
}
