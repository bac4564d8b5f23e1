/*
 * Opens a saved PDF through a PdfPagerAdapter and returns a PDFViewPager built in code as the
 * whole view. The adapter is closed when the view goes.
 */
package com.lanvetro.dhammapiya.ui.pdfview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanvetro.dhammapiya.mylibrary.pdfviewer.PdfPagerAdapter
import com.lanvetro.dhammapiya.mylibrary.pdfviewer.PDFViewPager
import java.io.File

/** Pages a saved e-book, Dhamma/Ebooks/<id>_<name>.pdf. */
class PdfLocalViewerFragment : Fragment() {
    private var adapter: PdfPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ebook = PdfLocalViewerFragmentArgs.fromBundle(requireArguments()).ebook
        // Must match the path PdfRemoteViewerFragment saves to: book 4 named Sutta is read from
        // Dhamma/Ebooks/4_Sutta.pdf under the app's external files.
        val file = File(File(requireContext().getExternalFilesDir("Dhamma"), "Ebooks"), "${ebook.id}_${ebook.name}.pdf")
        adapter = PdfPagerAdapter(requireContext(), file.absolutePath)
        return PDFViewPager(requireContext()).also { it.adapter = adapter }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each onCreateView makes a new adapter, so closing it here ties each open document to one
        // view.
        adapter?.close()
    }
}
