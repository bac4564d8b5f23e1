/*
 * Builds a playlist of one speaker's talks and plays it in an ExoPlayer bound to the view's
 * PlayerView. Each item comes from a saved MP3 when one exists and otherwise from the talk's url.
 * The arguments are read once in onCreate. The player and binding are created in onViewCreated and
 * released and nulled in onDestroyView, so each new view gets a fresh player. The close button's
 * listener receives this fragment.
 */
package com.lanvetro.dhammapiya.ui.audio

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.NavHostFragment
import app.util.AppUtils
import com.lanvetro.dhammapiya.data.model.AudioData
import com.lanvetro.dhammapiya.databinding.FragmentAudioPlayerBinding
import java.io.File

/**
 * Plays the speaker's MP3s from the tapped one on (a downloaded MP3 from its file, the others from
 * their url); AudioPlayerListener keeps the title on the current item. The player lives with the
 * view.
 */
class AudioPlayerFragment : Fragment() {
    lateinit var audioInfo: AudioData
    var player: Player? = null
    var binding: FragmentAudioPlayerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioInfo = AudioPlayerFragmentArgs.fromBundle(requireArguments()).audioInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAudioPlayerBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // One item per talk in list order, so item indices equal positions in dhammaMedias. The
        // saved MP3 is looked up as <speaker id>_<talk id>.mp3: speaker 3, talk 12 gives 3_12.mp3.
        val items = audioInfo.dhammaMedias.map {
            val name = "${audioInfo.speaker.id}_${it.id}.mp3"
            if (AppUtils.fileExists(context, "Audios", name))
                MediaItem.fromUri(Uri.fromFile(File(File(context.getExternalFilesDir("Dhamma"), "Audios"), name)))
            else MediaItem.fromUri(it.url ?: "")
        }
        val exoPlayer = ExoPlayer.Builder(context).build()
        exoPlayer.addListener(AudioPlayerListener(this))
        // Starts at index audioInfo.position from 0 ms while keeping every item, so the talks
        // before the tapped one stay in the playlist.
        exoPlayer.setMediaItems(items, audioInfo.position, 0L)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
        player = exoPlayer
        binding!!.playerView.player = exoPlayer
        binding!!.mediaTitleTxt.text = audioInfo.dhammaMedias[audioInfo.position].name
        binding!!.closeButton.setOnClickListener(AudioPlayerClickListener(this, 0))
    }

    /** Closes the player. */
    fun d0() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing frees the player's resources, and nulling player and binding drops references
        // to the destroyed view.
        player?.release()
        player = null
        binding = null
    }
}
