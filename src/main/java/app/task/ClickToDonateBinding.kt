package app.task

import android.widget.TextView

/** View binding of fragment_donate: the donate button. */
class ClickToDonateBinding {
    lateinit var donateButton: TextView
}
