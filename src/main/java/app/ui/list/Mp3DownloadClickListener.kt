/*
 * Starts a download of one MP3 into the app's Dhamma/Audios folder when its download button is
 * tapped. The file is named "<speaker id>_<mp3 id>.mp3", taking the speaker id from the
 * SpeakerListsFragment. The MP3, target file and DownloadManager id are stored on that fragment.
 */
package app.ui.list

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.model.DhammaMP3
import com.lanvetro.dhammapiya.ui.audiolist.SpeakerListsFragment
import java.io.File

/**
 * mp is fixed when the row is bound, so the download uses that item even if the list has since
 * shifted.
 */
class Mp3DownloadClickListener(val holder: Mp3ViewHolder, val mAdapter: Mp3Adapter, val mp: DhammaMP3): View.OnClickListener {
    override fun onClick(v: View?) {
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            mAdapter.listener
                .let {
                    val fragment = it.fragment as SpeakerListsFragment
                    fragment.dhammaMP3 = mp
                    // mkdirs creates any missing parent folders before the request names this file
                    // as its destination.
                    fragment.file = File(File(fragment.requireContext().getExternalFilesDir("Dhamma"), "Audios").also { file ->
                        if (!file.exists()) file.mkdirs()
                    }, "${fragment.dhammaSpeaker.id}_${mp.id}.mp3")
                    val request = DownloadManager.Request(Uri.parse(mp.url)).apply {
                        setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                        setTitle(fragment.getString(R.string.message_download_title_audio))
                        setDescription(fragment.getString(R.string.message_download_body))
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        setDestinationUri(Uri.fromFile(fragment.file))
                    }
                    val downloadManager = fragment.requireContext()
                        .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                    // The id returned by enqueue is kept on the fragment, which owns the rest of
                    // the download state.
                    fragment.downloadId = downloadManager.enqueue(request)
                    fragment.showMessage(fragment.getString(R.string.message_download_start))
                }
        }
    }
}
