/*
 * Tests the reader screens' play button. With its audio file already in Dhamma/Audios, the button
 * plays and pauses. Without the file and online, it starts one download and becomes ready when
 * that download completes. Offline, it only shows an error. Taps go in as touch events so a
 * disabled button ignores them, and ShadowMediaPlayer is given each file's media info.
 */
package com.lanvetro.dhammapiya.ui.reader

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.ui.idle
import com.lanvetro.dhammapiya.ui.online
import com.lanvetro.dhammapiya.ui.openScreen
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReaderFragmentTest {
    private val context = RuntimeEnvironment.getApplication()

    // A tap as a user makes it: a disabled button takes no click.
    private fun tap(v: View) {
        // Both events share one down time, and the up event follows 10 ms later, so together they
        // read as a short tap.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle(100)
    }

    /**
     * Writes an 8-byte placeholder at Dhamma/Audios/<name>. It then registers media info for that
     * path with a 1000 ms duration and no preparation delay, so ShadowMediaPlayer accepts the path
     * as a data source.
     */
    private fun mp3(name: String) = File(File(context.getExternalFilesDir("Dhamma"), "Audios").apply { mkdirs() }, name)
        .apply { writeBytes(ByteArray(8)) }
        .also { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(1000, 0)) }

    @Test
    fun aReaderWithItsFilePlaysAndPauses() {
        // The file exists before the screen opens, so the screen should find it.
        mp3("PaHtan.mp3")
        val f: ReadPaHtanFragment = openScreen(R.id.readPaHtanFragment)
        tap(f.binding!!.playButton)
        assertTrue(f.mediaPlayer.isPlaying)
        tap(f.binding!!.playButton)
        assertFalse(f.mediaPlayer.isPlaying)
    }

    @Test
    fun aReaderWithoutItsFileDownloadsItOnceAndItsCompletionMakesItReady() {
        online(true)
        val f: ReadDaranaPayateFragment = openScreen(R.id.readDaranaPayateFragment)
        val button = f.binding!!.playButton
        tap(button)
        // Two taps must make only one request, because the first tap disables the button and the
        // second is then ignored.
        tap(button)
        val dm = shadowOf(context.getSystemService(DownloadManager::class.java))
        assertEquals(1, dm.requestCount)
        // The request URL must be the DaranaPayatePath string resource.
        assertEquals(f.getString(R.string.DaranaPayatePath), shadowOf(dm.getRequest(f.downloadId)).uri.toString())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(button.isEnabled)

        // The file is put in place before the completion broadcast, as a finished download would
        // leave it. The screen must then be ready, re-enable the button and close the progress
        // dialog.
        mp3("DaranaPayate.mp3")
        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, f.downloadId))
        idle()
        assertTrue(f.isFileReady && button.isEnabled)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun offlineWithoutItsFileOnlyShowsTheError() {
        online(false)
        val f: ReadPaYateGyiFragment = openScreen(R.id.readPaYateGyiFragment)
        tap(f.binding!!.playButton)
        assertEquals(f.getString(R.string.Internet_error), ShadowToast.getTextOfLatestToast())
        // Offline, no download request may be queued.
        assertEquals(0, shadowOf(context.getSystemService(DownloadManager::class.java)).requestCount)
    }
}
