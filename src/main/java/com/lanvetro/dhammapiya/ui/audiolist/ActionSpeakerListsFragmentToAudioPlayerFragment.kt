/*
 * Describes navigation to the audio player screen, carrying one AudioData that arguments packs
 * into a Bundle under audioInfo, the key that AudioPlayerFragmentArgs.fromBundle reads back.
 */
package com.lanvetro.dhammapiya.ui.audiolist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.model.AudioData
import java.io.Serializable

data class ActionSpeakerListsFragmentToAudioPlayerFragment(
    val audioInfo: AudioData
) : NavDirections {
    override val actionId = R.id.action_to_audio_player_fragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried before Serializable, so a type implementing both is stored as a
            // Parcelable, and implementing neither throws.
            if (Parcelable::class.java.isAssignableFrom(AudioData::class.java)) {
                result.putParcelable("audioInfo", this.audioInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AudioData::class.java)) {
                result.putSerializable("audioInfo", this.audioInfo as Serializable)
            } else {
                throw UnsupportedOperationException(AudioData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
