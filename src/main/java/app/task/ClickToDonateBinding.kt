package app.task

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The donate screen's view binding (ClickToDonateFragment builds it empty and sets donateButton). */
class ClickToDonateBinding() {
    var root: ConstraintLayout? = null
    lateinit var donateButton: TextView
    /** The audio renderer whose sink reports through this binding (DispatchRunnable kind 28). */
    var renderer: Any? = null

    constructor(root: ConstraintLayout, donateButton: TextView) : this() {
        this.root = root
        this.donateButton = donateButton
    }
}
