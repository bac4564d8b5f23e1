package download

import android.os.Handler
import com.lanvetro.dhammapiya.mylibrary.pdfviewer.RemotePDFViewPager
import pdfdownload.PdfDownloader

/** A PDF download's UI-thread handler and the pager it reports to (kind 3 of a merged class). */
class DownloadHelper(kind: Int, @JvmField val handler: Handler, @JvmField val listener: RemotePDFViewPager) : PdfDownloader
