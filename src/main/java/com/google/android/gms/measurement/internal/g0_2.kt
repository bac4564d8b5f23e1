package com.google.android.gms.measurement.internal

import download.DownloadHelper

/** Posted to the UI thread when a PDF download fails (kind 8 of an optimiser's merged class). */
class g0_2(kind: Int, private val downloader: DownloadHelper, private val e: Exception) : Runnable {
    override fun run() {
        downloader.listener.pdfViewerFragment.onFailure(e)
    }
}
