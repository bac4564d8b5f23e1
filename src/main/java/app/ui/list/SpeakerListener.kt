/*
 * Navigates from a tapped speaker row to that speaker's MP3 list. The speaker is passed in the
 * bundle under "dhammaSpeaker", the key the destination must read.
 */
package app.ui.list

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker

/** The speaker rows' listener of People and Sayardaw: a tapped speaker opens its MP3 list. */
class SpeakerListener(val fragment: Fragment) {
    fun onSpeakerClicked(speaker: DhammaSpeaker) {
        NavHostFragment.findNavController(fragment)
            .navigate(R.id.action_to_speaker_lists_fragment, bundleOf("dhammaSpeaker" to speaker))
    }
}
