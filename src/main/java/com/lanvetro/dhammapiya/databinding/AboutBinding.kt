/*
 * Five text views assigned after construction; each is lateinit, so reading one before it is
 * assigned throws.
 */
package com.lanvetro.dhammapiya.databinding

import android.widget.TextView

/** View binding of fragment_about: the version text and the four link texts. */
class AboutBinding {
    lateinit var sourceCodeRepo: TextView
    lateinit var privacyTxt: TextView
    lateinit var giveMsgTxt: TextView
    lateinit var faqTxt: TextView
    lateinit var verNumberTxt: TextView
}
