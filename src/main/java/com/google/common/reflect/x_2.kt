package com.google.common.reflect

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/** View binding of fragment_ebook, under an optimiser's merged-class name (kind 13): c root, b progress, d list. */
class x_2(@JvmField val c: FrameLayout, kind: Int, @JvmField val b: ProgressBar, @JvmField val d: RecyclerView)
