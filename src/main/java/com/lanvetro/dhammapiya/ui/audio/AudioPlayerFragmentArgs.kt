/*
 * Reads the audio player screen's single required argument, an AudioData stored under the key
 * audioInfo, back out of a navigation Bundle, and throws whenever it cannot.
 */
package com.lanvetro.dhammapiya.ui.audio

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanvetro.dhammapiya.data.model.AudioData
import java.io.Serializable

data class AudioPlayerFragmentArgs(
    val audioInfo: AudioData
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AudioPlayerFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the stored AudioData with the app's
            // classes.
            bundle.classLoader = AudioPlayerFragmentArgs::class.java.classLoader
            val __audioInfo : Any?
            if (bundle.containsKey("audioInfo")) {
                // AudioData is a fixed class, so this check has the same outcome on every call.
                if (Parcelable::class.java.isAssignableFrom(AudioData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AudioData::class.java)) {
                    __audioInfo = bundle.get("audioInfo")
                } else {
                    throw UnsupportedOperationException(AudioData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected like an absent key, only
                // with a different message.
                if (__audioInfo == null) {
                    throw IllegalArgumentException("Argument \"audioInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"audioInfo\" is missing and does not have an android:defaultValue")
            }
            return AudioPlayerFragmentArgs(__audioInfo as AudioData)
        }
    }
}
