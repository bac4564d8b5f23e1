/*
 * Keeps the player screen's title text in step with playback; of the callbacks it overrides, only
 * onTracksChanged does anything.
 */
package com.lanvetro.dhammapiya.ui.audio

import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import com.lanvetro.dhammapiya.data.model.DhammaMP3

class AudioPlayerListener(private val fragment: AudioPlayerFragment) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {

    }


    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    /**
     * The name is picked from audioInfo.dhammaMedias by the player's current item index, so the
     * playlist must follow that list's order; nothing happens while player is null.
     */
    override fun onTracksChanged(tracks: Tracks) {
        fragment.player?.run {
            val index = currentMediaItemIndex
            (fragment.binding!!.mediaTitleTxt as TextView).text =
                (fragment.audioInfo.dhammaMedias[index] as DhammaMP3).name
        }
    }

    override fun onPlayerError(error: PlaybackException) {

    }
}
