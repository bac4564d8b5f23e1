package com.lanvetro.dhammapiya.databinding

import android.widget.LinearLayout
import android.widget.ProgressBar

/** View binding of pdf_content: the container the pages go into, showing the download's progress till then. */
class PdfContentBinding(val pdfContainer: LinearLayout, val pdfProgress: ProgressBar)
