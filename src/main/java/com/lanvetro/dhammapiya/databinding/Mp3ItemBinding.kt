package com.lanvetro.dhammapiya.databinding

import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView

/** View binding of item_mp3 (an MP3 row). */
class Mp3ItemBinding(val root: CardView, val downloadButton: Button, val playButton: Button, val nameText: TextView)
