package pdfdownload

/** A PDF download's carrier, as RemotePDFViewPager.setDownloader takes it. */
interface PdfDownloader
