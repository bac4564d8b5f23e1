package com.lanvetro.dhammapiya.databinding

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/** View binding of fragment_ebook: the root, the progress bar and the list. */
class FragmentEbookBinding(val root: FrameLayout, val progressBar: ProgressBar, val recyclerView: RecyclerView)
