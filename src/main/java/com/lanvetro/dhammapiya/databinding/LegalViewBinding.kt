package com.lanvetro.dhammapiya.databinding

import android.widget.ScrollView
import android.widget.TextView

/** View binding of legal_view (TextFragment): the ScrollView root and its text body. */
class LegalViewBinding(val root: ScrollView, val stringValue: TextView)
