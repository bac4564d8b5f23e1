/*
 * Inflates the audio player layout and looks up its three views by id.
 */
package com.lanvetro.dhammapiya.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.lanvetro.dhammapiya.R

/** View binding of fragment_audio_player: close button, title and player view. */
class FragmentAudioPlayerBinding(
    val root: LinearLayout, val closeButton: ImageButton, val mediaTitleTxt: TextView, val playerView: PlayerView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentAudioPlayerBinding {
            // container only supplies layout parameters here; the view is not attached to it,
            // which is left to the fragment system.
            val root = inflater.inflate(R.layout.fragment_audio_player, container, false) as LinearLayout
            // Each !! throws NullPointerException if its id is missing from the layout, so a
            // layout edit fails at inflation.
            return FragmentAudioPlayerBinding(root, root.findViewById<ImageButton>(R.id.close_button)!!,
                root.findViewById<TextView>(R.id.media_title_txt)!!, root.findViewById<PlayerView>(R.id.player_view)!!)
        }
    }
}
