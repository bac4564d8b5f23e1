/*
 * Inflates the PDF viewer layout and binds its save button, plus the pdf_content views built
 * directly into a PdfContentBinding.
 */
package com.lanvetro.dhammapiya.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.lanvetro.dhammapiya.R

/** View binding of fragment_pdf_viewer: the save button and the included pdf_content. */
class FragmentPdfViewerBinding(val root: LinearLayout, val saveButton: Button, val content: PdfContentBinding) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPdfViewerBinding {
            val root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false) as LinearLayout
            // Inflating with false and adding afterwards keeps the parent-derived layout
            // parameters on root. With a null parent, a true attachToParent does nothing.
            if (attachToParent) parent?.addView(root)
            return FragmentPdfViewerBinding(root, root.findViewById<Button>(R.id.save_button)!!,
                PdfContentBinding(root.findViewById<LinearLayout>(R.id.content)!!, root.findViewById<ProgressBar>(R.id.pdf_progress)!!))
        }
    }
}
