/*
 * Handles two kinds of taps, chosen by which public constructor made the listener. Type 0, from an
 * MP3 row, navigates to the audio player. It passes the fragment's speaker, its full mp3List and
 * the tapped row's position. Type 1, from a speaker row, passes the tapped DhammaSpeaker to the
 * adapter's SpeakerListener.
 */
package app.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import com.lanvetro.dhammapiya.data.model.AudioData
import com.lanvetro.dhammapiya.data.model.DhammaMP3
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker
import com.lanvetro.dhammapiya.ui.audiolist.ActionSpeakerListsFragmentToAudioPlayerFragment
import com.lanvetro.dhammapiya.ui.audiolist.SpeakerListsFragment

class SpeakerClickListener private constructor(val type: Int, val holder: RecyclerView.ViewHolder, val mAdapter: RecyclerView.Adapter<*>): View.OnClickListener {
    /**
     * This constructor sets type 0.
     */
    constructor(holder: Mp3ViewHolder, mAdapter: Mp3Adapter, mp: DhammaMP3): this(0, holder, mAdapter as RecyclerView.Adapter<*>)
    constructor(holder: SpeakerEbookViewHolder, mAdapter: SpeakerEbookAdapter): this(1, holder, mAdapter as RecyclerView.Adapter<*>)

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                // This smart cast throws ClassCastException if a type-0 listener is ever given
                // another holder type.
                holder as Mp3ViewHolder
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val listener = (mAdapter as Mp3Adapter).listener
                    val pos = holder.bindingAdapterPosition
                    val fragment = listener.fragment as SpeakerListsFragment
                    // pos indexes the fragment's mp3List, so that list must be in the same order
                    // as the adapter's items. For example, tapping the third row passes position
                    // 2.
                    val directions = ActionSpeakerListsFragmentToAudioPlayerFragment(AudioData(fragment.dhammaSpeaker, fragment.mp3List, pos))
                    NavHostFragment.findNavController(fragment).navigate(directions)
                }
            }
            else -> {
                holder as SpeakerEbookViewHolder
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val adapter = mAdapter as SpeakerEbookAdapter
                    // The adapter's listener must implement SpeakerListener for speaker rows;
                    // anything else throws ClassCastException.
                    val listener = adapter.listener as SpeakerListener
                    listener.onSpeakerClicked(adapter.items[holder.bindingAdapterPosition] as DhammaSpeaker)
                }
            }
        }
    }
}
