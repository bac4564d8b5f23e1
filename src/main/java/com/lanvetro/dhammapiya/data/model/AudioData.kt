package com.lanvetro.dhammapiya.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The player's argument: a speaker, the speaker's MP3 list and the index of the tapped MP3. */
@Parcelize
data class AudioData(
    val speaker: DhammaSpeaker,
    val dhammaMedias: List<DhammaMP3>,
    val position: Int
) : Parcelable
