package com.lanvetro.dhammapiya.mylibrary.pdfviewer

import android.os.Handler

/** A PDF download's UI-thread handler and the pager it reports to. */
class DownloadHelper(@JvmField val handler: Handler, @JvmField val listener: RemotePDFViewPager) : PdfDownloader
