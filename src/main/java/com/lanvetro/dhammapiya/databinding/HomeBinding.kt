package com.lanvetro.dhammapiya.databinding

import android.widget.ScrollView
import android.widget.TextView

/** View binding of fragment_home: the ScrollView root and its eight tiles. */
class HomeBinding(
    val root: ScrollView, val item1: TextView, val item2: TextView, val item3: TextView, val item4: TextView,
    val item5: TextView, val item6: TextView, val item7: TextView, val item8: TextView
)
