/*
 * Handles taps on an ebook row, where action 0 opens the book and any other action downloads it.
 * Opening checks for the file "<id>_<name>.pdf" in the app's Ebooks folder. If it is there,
 * navigation goes to the downloaded viewer; otherwise it goes to the remote viewer. Downloading
 * hands that same path to the system DownloadManager and stores the ebook, file and download id on
 * the EbookFragment. Both paths assume the adapter's listener is a FragmentListener whose fragment
 * is an EbookFragment.
 */
package app.ui.list

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ebooks.DownloadedEbookDirections
import app.ebooks.RemoteEbookDirections
import app.listener.FragmentListener
import androidx.navigation.fragment.NavHostFragment
import app.util.AppUtils
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.model.EBooks
import com.lanvetro.dhammapiya.ui.ebooks.EbookFragment
import java.io.File

class EbookClickListener(val holder: EbookViewHolder, val adapter: SpeakerEbookAdapter, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                // NO_POSITION means the row is no longer bound to an adapter item, so the tap is
                // dropped.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val listener = adapter.listener as FragmentListener
                    val books = adapter.items[holder.bindingAdapterPosition] as EBooks
                    val fragment = listener.fragment as EbookFragment
                    // The name must match the download destination below and the check in
                    // SpeakerEbookAdapter. For example, id 7 and name "Abc" give "7_Abc.pdf".
                    val isE = AppUtils.fileExists(fragment.requireContext(), "Ebooks", "${books.id}_${books.name}.pdf")
                    val directions = if (!isE) RemoteEbookDirections(books) else DownloadedEbookDirections(books)
                    NavHostFragment.findNavController(fragment).navigate(directions)
                }
            }
            else -> {
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val listener = adapter.listener as FragmentListener
                    val books = adapter.items[holder.bindingAdapterPosition] as EBooks
                    (listener.fragment as EbookFragment).run {
                        ebook = books

                        // The !! throws if context is null when the tap happens.
                        val context = context!!
                        // mkdirs creates the Dhamma and Ebooks folders if they are missing, so
                        // DownloadManager can write the file.
                        file = File(File(context.getExternalFilesDir("Dhamma"), "Ebooks").also {
                            if (!it.exists()) it.mkdirs()
                        }, "${books.id}_${books.name}.pdf")
                        val request = DownloadManager.Request(Uri.parse(ebook.url)).apply {
                            // The two flags are OR-ed together, so either Wi-Fi or mobile data may
                            // carry the download.
                            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                            setTitle(getString(R.string.message_download_title_audio))
                            setDescription(getString(R.string.message_download_body))
                            // Keeps the system notification shown while running and after the
                            // download completes.
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            setDestinationUri(Uri.fromFile(file))
                        }
                        val downloadManager = requireContext()
                            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                        // The id from enqueue is kept on the fragment next to ebook and file, so
                        // the fragment can tell which download it started.
                        downloadId = downloadManager.enqueue(request)
                        showMessage(getString(R.string.message_download_start))
                    }

                }
            }
        }
    }
}
