/*
 * Tests a screen that downloads a PDF from a URL into the app cache, pages it in a view pager and
 * can save the book through DownloadManager. A local HttpServer on a free port serves a two-page
 * PDF at /book.pdf and has no other path, so every other path fails. The shadow classes below let
 * PdfRenderer count pages without drawing them. The server starts when each test instance is made
 * and is stopped after each test.
 */
package com.lanvetro.dhammapiya.ui.pdfview

import android.app.DownloadManager
import android.graphics.*
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.core.os.bundleOf
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.ui.*
import com.lanvetro.dhammapiya.data.model.EBooks
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress

/** Robolectric has no pdfium: pages are counted in the file and drawn blank. */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject lateinit var real: PdfRenderer
    private var pages = 0
    @Implementation protected fun __constructor__(input: ParcelFileDescriptor) {
        // Counts page objects in the raw bytes. The lookahead (?!s) skips /Type/Pages, so the test
        // file with one /Pages and two /Page entries gives 2. ISO-8859-1 maps every byte to one
        // char, so binary content cannot break the decoding.
        pages = Regex("/Type\\s*/Page(?!s)").findAll(String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)).count()
    }
    @Implementation protected fun getPageCount() = pages
    /**
     * Builds a real Page through its private constructor. ShadowPdfPage replaces that constructor,
     * so no native page is opened.
     */
    @Implementation protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java, from(PdfRenderer::class.java, real), from(Int::class.javaPrimitiveType, index))
    @Implementation protected fun close() {}
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    @Implementation protected fun __constructor__(renderer: PdfRenderer, index: Int) {}
    @Implementation protected fun getWidth() = 200
    @Implementation protected fun getHeight() = 300
    @Implementation protected fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}
    @Implementation protected fun close() {}
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfPage::class])
class PdfRemoteViewerFragmentTest {
    /**
     * Holds one /Pages entry and two /Page entries, so the adapter is expected to report 2 pages.
     */
    private val pdf = "%PDF-1.4\n<</Type/Pages/Count 2>>\n<</Type/Page>>\n<</Type/Page>>\n%%EOF\n".toByteArray()
    /**
     * Port 0 lets the system pick a free port, which open() reads back through
     * server.address.port. A backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The exact length is sent before the body, so the client gets a fixed Content-Length of
        // pdf.size. The cache-size check below expects exactly that many bytes.
        createContext("/book.pdf") { it.sendResponseHeaders(200, pdf.size.toLong()); it.responseBody.use { out -> out.write(pdf) } }
        start()
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Passes an EBooks whose URL points at the local server. The path decides whether the fetch
     * succeeds.
     */
    private fun open(path: String): PdfRemoteViewerFragment = openScreen(R.id.pdfRemoteViewerFragment,
        bundleOf("ebook" to EBooks("b1", "Sutta", "http://127.0.0.1:${server.address.port}$path")))

    @Test
    fun theBookIsDownloadedIntoTheCacheAndPaged() {
        val f = open("/book.pdf")
        // The test treats a set adapter as the end of the background fetch, so it polls for the
        // adapter instead of asserting at once.
        waitFor { f.remotePDFViewPager.adapter != null }
        assertEquals(2, f.remotePDFViewPager.adapter!!.count)
        // The pager must sit directly inside pdfContainer.
        assertSame(f.binding!!.content.pdfContainer, f.remotePDFViewPager.parent)
        // The cached file takes the last URL segment as its name, book.pdf, and must hold every
        // served byte.
        assertEquals(pdf.size.toLong(), f.requireContext().cacheDir.resolve("book.pdf").length())

        f.binding!!.saveButton.performClick()
        // Expected save target: external files/Dhamma/Ebooks/<id>_<title>.pdf. Here it is
        // b1_Sutta.pdf, built from EBooks("b1", "Sutta", ...).
        val saved = File(File(f.requireContext().getExternalFilesDir("Dhamma"), "Ebooks"), "b1_Sutta.pdf")
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        assertEquals(Uri.fromFile(saved), shadowOf(downloads.getRequest(f.downloadId)).destination)
        // A failed completion must clear isDownloading and show no success toast. A later
        // successful completion of the same id is what shows Download complete.
        downloadComplete(f.downloadId, DownloadManager.STATUS_FAILED)
        assertEquals(false, f.isDownloading)
        assertNotEquals("Download complete", ShadowToast.getTextOfLatestToast())
        downloadComplete(f.downloadId)
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedDownloadIsReported() {
        open("/missing.pdf")
        // /missing.pdf has no context on the server, which answers 404. The test waits for any
        // toast, then requires the toast to name FileNotFoundException.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(true, ShadowToast.getTextOfLatestToast().contains("FileNotFoundException"))
    }
}
