/*
 * Finishes an offline download started from the speaker list screen. On a matching, successful
 * download broadcast it saves the speaker and the MP3 through the fragment's view model, then
 * dismisses the loading state, shows a toast and navigates back. It reads the download id,
 * speaker, MP3 and target file from the fragment, so those must be set before the download
 * completes.
 */
package com.lanvetro.dhammapiya.ui.audiolist

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.util.AppUtils
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.model.OfflineDhammaSpeaker
import java.util.Date
import com.lanvetro.dhammapiya.data.model.OfflineDhammaMP3

class DownloadCompleteReceiver(
    private val fragment: SpeakerListsFragment
) : BroadcastReceiver() {
    /**
     * This receiver gets every completed download; only the one whose id matches
     * fragment.downloadId is handled, and only when it succeeded.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // get the refid from the download manager
        val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        // A missing id extra yields -1, and downloadSucceeded is queried only once the id matches.
        if (fragment.downloadId == referenceId && AppUtils.downloadSucceeded(context, referenceId)) {
            val dhammaSpeaker = OfflineDhammaSpeaker(
                speaker_id = fragment.dhammaSpeaker.id.toString(),
                name = fragment.dhammaSpeaker.name.toString(),
                thumbnail = fragment.dhammaSpeaker.thumbnail.toString(),
                description = fragment.dhammaSpeaker.description.toString()
            )
            fragment.mAppViewModel.insertDhammaSpeaker(dhammaSpeaker)

            // Stores the downloaded file's absolute path, with the time the broadcast was handled
            // as its date.
            val dhammaMp3 = OfflineDhammaMP3(
                0L,
                fragment.dhammaSpeaker.id.toString(),
                fragment.dhammaMP3.id.toString(),
                fragment.dhammaSpeaker.name.toString(),
                fragment.dhammaMP3.name.toString(),
                fragment.dhammaSpeaker.thumbnail.toString(),
                fragment.file.absolutePath,
                Date()
            )
            fragment.mAppViewModel.insertDhammaMp3(dhammaMp3)
            // Both inserts are requested before the screen is left, so navigateUp runs only after
            // the records have been handed to the view model.
            fragment.dismissLoading()
            Toast.makeText(
                context,
                fragment.getString(R.string.download_complete),
                Toast.LENGTH_LONG
            ).show()
            fragment.findNavController().navigateUp()

        }
    }

}
