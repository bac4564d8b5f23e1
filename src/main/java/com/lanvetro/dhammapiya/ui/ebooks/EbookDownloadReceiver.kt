/*
 * Reacts to download-complete broadcasts by saving the EbookFragment's current e-book as an
 * OfflineEBook row, redrawing the list and showing a message. Every value it reads lives in the
 * fragment.
 */
package com.lanvetro.dhammapiya.ui.ebooks

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.AppUtils
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import java.util.Date

/**
 * The e-book list's download receiver: when the fragment's own download completes successfully,
 * the e-book is saved for offline use and its row redrawn.
 */
class EbookDownloadReceiver(private val fragment: EbookFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Skips broadcasts for other downloads and for failed ones. Both checks use the fragment's
        // current downloadId.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != fragment.downloadId ||
            !AppUtils.downloadSucceeded(context, fragment.downloadId)) return
        val ebook = fragment.ebook
        fragment.mAppViewModel.insertEbooks(
            OfflineEBook(ebook.id.toString(), ebook.name, fragment.file.absolutePath, ebook.thumbnail, ebook.thumbnail, Date())
        )
        fragment.ebookAdapter.notifyDataSetChanged()
        fragment.showMessage(fragment.getString(R.string.download_complete))
    }
}
