package com.lanvetro.dhammapiya.ui.pdfview

/** Injects the PDF viewers; DaoFactory implements it. */
interface PdfViewFragmentInjector {
    fun injectPdfRemoteViewerFragment(f: PdfRemoteViewerFragment)
}
