package com.lanvetro.dhammapiya.mylibrary.pdfviewer

/** A PDF download's carrier, as RemotePDFViewPager.setDownloader takes it. */
interface PdfDownloader
