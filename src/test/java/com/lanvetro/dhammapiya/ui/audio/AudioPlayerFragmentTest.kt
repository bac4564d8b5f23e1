/*
 * Writes small MP3 files for two of three talks into Dhamma/Audios and opens the audio player with
 * an AudioData whose index is 1. It checks that the playlist uses local files where they exist and
 * remote URIs otherwise. It then moves to the next item and waits for the title view to follow.
 * Last, it closes the screen, expects the player field to be cleared, and expects navigation back
 * at the calendar.
 */
package com.lanvetro.dhammapiya.ui.audio

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.model.AudioData
import com.lanvetro.dhammapiya.data.model.DhammaMP3
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker
import com.lanvetro.dhammapiya.ui.idle
import com.lanvetro.dhammapiya.ui.openScreen
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioPlayerFragmentTest {
    // 40 silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each)
    private fun mp3(file: File) = file.writeBytes(ByteArray(417 * 40).also {
        // The same four header bytes are copied to each multiple of 417, and every other byte
        // stays zero.
        for (f in 0 until 40) byteArrayOf(-1, -5, -112, 100).copyInto(it, f * 417)
    })

    @Test
    fun playsThePlaylistFromTheTappedItemAndTheTitleFollows() {
        val context = RuntimeEnvironment.getApplication()
        // Local files are looked up by speaker id and MP3 id joined by an underscore, as in
        // s1_m1.mp3.
        val audios = File(context.getExternalFilesDir("Dhamma"), "Audios").apply { mkdirs() }
        val mp3s = (0..2).map { DhammaMP3("m$it", "Talk $it", "http://127.0.0.1:9/m$it.mp3") }
        (1..2).forEach { mp3(File(audios, "s1_m$it.mp3")) }
        val f: AudioPlayerFragment = openScreen(R.id.audioPlayerFragment,
            bundleOf("audioInfo" to AudioData(DhammaSpeaker("s1", "Speaker"), mp3s, 1)))
        val player = f.player!!
        assertEquals(3, player.mediaItemCount)
        // Index 1 from AudioData is where playback starts, and that item has a local file.
        assertEquals(1, player.currentMediaItemIndex)
        assertEquals(Uri.fromFile(File(audios, "s1_m1.mp3")), player.currentMediaItem!!.localConfiguration!!.uri)
        // m0 has no file, so its item keeps the remote URL.
        assertEquals("http://127.0.0.1:9/m0.mp3", player.getMediaItemAt(0).localConfiguration!!.uri.toString())

        player.seekToNextMediaItem()
        val title = f.binding!!.mediaTitleTxt
        // Up to 300 rounds of looper time and sleep, because the title changes only when the
        // player's item change reaches the main looper.
        repeat(300) { if (title.text.toString() != "Talk 2") { idle(10); Thread.sleep(10) } }
        assertEquals("Talk 2", title.text.toString())

        val nav = NavHostFragment.findNavController(f)
        f.binding!!.closeButton.performClick()
        idle()
        // Closing must release the player and clear the field.
        assertNull(f.player)
        // The close button must pop back to the calendar start destination.
        assertEquals(R.id.nav_daily_calender, nav.currentDestination!!.id)
    }
}
