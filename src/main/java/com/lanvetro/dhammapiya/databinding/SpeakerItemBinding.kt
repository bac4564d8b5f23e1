/*
 * Four views assigned one by one after construction; all are lateinit, so reading any of them
 * before it is assigned throws UninitializedPropertyAccessException.
 */
package com.lanvetro.dhammapiya.databinding

import android.widget.TextView
import androidx.cardview.widget.CardView
import com.lanvetro.dhammapiya.mylibrary.circleimageview.CircleImageView

/** View binding of item_speaker (a speaker row), filled field by field by SpeakerEbookAdapter. */
class SpeakerItemBinding {
    lateinit var root: CardView
    lateinit var card: CardView
    lateinit var thumbnailImage: CircleImageView
    lateinit var nameText: TextView
}
