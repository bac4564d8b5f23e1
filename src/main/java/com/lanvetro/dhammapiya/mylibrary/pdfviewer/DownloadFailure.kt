/*
 * Hands a download exception to the viewer fragment when run, on whichever thread runs it.
 */
package com.lanvetro.dhammapiya.mylibrary.pdfviewer


/** Posted to the UI thread when a PDF download fails. */
class DownloadFailure(private val downloader: DownloadHelper, private val e: Exception) : Runnable {
    override fun run() {
        downloader.listener.pdfViewerFragment.onFailure(e)
    }
}
