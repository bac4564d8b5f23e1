/*
 * Page adapter over a PdfRenderer. The file is opened read-only when the adapter is built, and
 * each page is rendered to a bitmap only when the pager instantiates it. close must be called to
 * release the renderer.
 */
package com.lanvetro.dhammapiya.mylibrary.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import java.io.File

/**
 * A PDF's pages, each drawn by Android's PdfRenderer into an ImageView. A relative path names a
 * file in the cache directory (where RemotePDFViewPager downloads to).
 */
class PdfPagerAdapter(private val context: Context, pdfPath: String) : PagerAdapter() {
    private val renderer = PdfRenderer(ParcelFileDescriptor.open(
        File(pdfPath).let { if (it.isAbsolute) it else File(context.cacheDir, pdfPath) },
        ParcelFileDescriptor.MODE_READ_ONLY))

    override fun getCount(): Int = renderer.pageCount

    /**
     * instantiateItem returns the ImageView itself as the key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // PDF pages are measured in points, 72 per inch, so dpi over 72 renders them at screen
        // density. For example, a 612-point-wide page on a 480 dpi screen becomes 4080 pixels
        // wide.
        val scale = context.resources.displayMetrics.densityDpi / 72f
        val image = ImageView(container.context)
        // use closes the page even if rendering throws; PdfRenderer allows only one page open at a
        // time.
        renderer.openPage(position).use { page ->
            val bitmap = Bitmap.createBitmap((page.width * scale).toInt(), (page.height * scale).toInt(), Bitmap.Config.ARGB_8888)
            // The bitmap is filled white first so that areas the page leaves unpainted show white
            // instead of transparent.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            image.setImageBitmap(bitmap)
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun close() = renderer.close()
}
