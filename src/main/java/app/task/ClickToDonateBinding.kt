package app.task

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The donate screen's view binding. */
class ClickToDonateBinding(val root: ConstraintLayout, val donateButton: TextView) {
    /** The audio renderer whose sink reports through this binding (DispatchRunnable kind 28). */
    var renderer: Any? = null
}
