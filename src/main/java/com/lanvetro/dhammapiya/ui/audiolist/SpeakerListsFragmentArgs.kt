/*
 * Reads the speaker list screen's single required argument, a DhammaSpeaker under the key
 * dhammaSpeaker, out of a navigation Bundle; each failure throws instead of returning.
 */
package com.lanvetro.dhammapiya.ui.audiolist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker
import java.io.Serializable

data class SpeakerListsFragmentArgs(
    val dhammaSpeaker: DhammaSpeaker
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpeakerListsFragmentArgs {
            // The class loader is set before reading so that the stored DhammaSpeaker can be
            // rebuilt with the app's classes.
            bundle.classLoader = SpeakerListsFragmentArgs::class.java.classLoader
            val __dhammaSpeaker : Any?
            if (bundle.containsKey("dhammaSpeaker")) {
                if (Parcelable::class.java.isAssignableFrom(DhammaSpeaker::class.java) ||
                        Serializable::class.java.isAssignableFrom(DhammaSpeaker::class.java)) {
                    __dhammaSpeaker = bundle.get("dhammaSpeaker")
                } else {
                    throw UnsupportedOperationException(DhammaSpeaker::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present but null value fails with its own message. An absent key fails in the
                // else branch below, and a type that is neither Parcelable nor Serializable fails
                // before the value is read.
                if (__dhammaSpeaker == null) {
                    throw IllegalArgumentException("Argument \"dhammaSpeaker\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dhammaSpeaker\" is missing and does not have an android:defaultValue")
            }
            return SpeakerListsFragmentArgs(__dhammaSpeaker as DhammaSpeaker)
        }
    }
}
