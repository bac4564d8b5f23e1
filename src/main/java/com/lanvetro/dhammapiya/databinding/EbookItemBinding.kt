package com.lanvetro.dhammapiya.databinding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

/** View binding of item_ebook (the e-book row). */
class EbookItemBinding(
    val root: CardView, val card: CardView, val downloadButton: Button, val thumbnailImage: ImageView, val nameText: TextView
)
