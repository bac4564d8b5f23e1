package download

import android.os.Handler
import com.lanvetro.dhammapiya.mylibrary.pdfviewer.RemotePDFViewPager
import pdfdownload.PdfDownloader

/** A PDF download's UI-thread handler and the pager it reports to. */
class DownloadHelper(@JvmField val handler: Handler, @JvmField val listener: RemotePDFViewPager) : PdfDownloader
