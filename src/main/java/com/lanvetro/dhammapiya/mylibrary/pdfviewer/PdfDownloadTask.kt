/*
 * Runs one of two jobs depending on mode. Mode 0 streams the PDF at the source URL into the file
 * at target, and posts progress updates, a DownloadFailure or a follow-up mode-1 task to
 * downloader.handler. Mode 1 shows the result in the viewer fragment: it installs a new
 * PdfPagerAdapter on the fragment's pager and puts the pager back into the emptied container.
 */
package com.lanvetro.dhammapiya.mylibrary.pdfviewer

import android.view.ViewGroup

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class PdfDownloadTask(
    @JvmField val downloader: DownloadHelper,
    @JvmField val target: String,
    @JvmField val source: String,
    @JvmField val mode: Int
) : Runnable {
    override fun run(){
        when(mode){
            0->{
                // Download the file, posting progress to the handler
                val fileUrl = source
                val filePath = target
                val pdfcontext = downloader
                try {
                    val file = File(filePath)
                    val output = FileOutputStream(file)
                    val url = URL(fileUrl)
                    val connection = url.openConnection() as HttpURLConnection
                    // contentLength is -1 when the server sends no length, and that value is
                    // passed on unchanged to every ProgressUpdate.
                    val fileSize = connection.contentLength
                    val tmpBufferSize = 1024
                    val data = ByteArray(tmpBufferSize)
                    val input: InputStream = BufferedInputStream(connection.inputStream)
                    var bytesRead = 0
                    var bytesDownloaded = 0
                    var bytesSinceUpdate = 0
                    // The loop stops once read returns -1 at end of stream, or returns 0.
                    while (input.read(data).also { bytesRead = it } > 0) {
                        output.write(data, 0, bytesRead)
                        bytesDownloaded += bytesRead
                        bytesSinceUpdate += bytesRead
                        // The threshold is 150 * 1024 = 153600 bytes. With full 1024-byte reads,
                        // an update is posted after 151 reads (154624 bytes) and the counter then
                        // resets, so bytes after the last update never get a progress message.
                        if (bytesSinceUpdate > 150 * tmpBufferSize) {
                            val message = ProgressUpdate(bytesDownloaded, fileSize, pdfcontext)
                            pdfcontext.handler.post(message)
                            bytesSinceUpdate = 0
                        }
                    }
                    connection.disconnect()
                    output.close()
                    // The follow-up task gets the URL as target and the file path as source; mode
                    // 1 reads only target.
                    pdfcontext.handler.post(PdfDownloadTask(pdfcontext, fileUrl, filePath, 1))
                } catch (e: MalformedURLException) {
                    // The file at target was already created at this point, because the output
                    // stream opens before the URL is parsed.
                    pdfcontext.handler.post(DownloadFailure(pdfcontext, e))
                } catch (e: IOException) {
                    pdfcontext.handler.post(DownloadFailure(pdfcontext, e))
                }
                return
            }
            else->{
                // Show the downloaded PDF in the viewer fragment
                val viewPager = downloader.listener
                val name = target
                val fragment = viewPager.pdfViewerFragment
                val adapter = PdfPagerAdapter(fragment.requireContext(), name.substring(name.lastIndexOf('/') + 1))
                fragment.remotePDFViewPager.setAdapter(adapter)
                val binding = fragment.binding!!
                // The container is emptied first, so the pager added below is its only child.
                binding.content.pdfContainer.removeAllViewsInLayout()
                val container: ViewGroup = binding.content.pdfContainer
                container.addView(fragment.remotePDFViewPager, -2)
                return
            }
        }
    }
}
