/*
 * Passes the done and total counts unchanged to the viewer fragment's onProgressUpdate when run.
 */
package com.lanvetro.dhammapiya.mylibrary.pdfviewer


/** Posted to the UI thread during a PDF download: tells the viewer how far it has come. */
class ProgressUpdate(private val done: Int, private val total: Int, private val helper: DownloadHelper) : Runnable {
    override fun run() {
        helper.listener.pdfViewerFragment.onProgressUpdate(done, total)
    }
}
