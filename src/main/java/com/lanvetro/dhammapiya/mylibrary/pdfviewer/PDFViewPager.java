/*
 * A plain ViewPager subclass with the two constructors needed to create it in code and to inflate
 * it from XML.
 */
package com.lanvetro.dhammapiya.mylibrary.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** ViewPager of a PDF's pages (its adapter is a PdfPagerAdapter). */
public class PDFViewPager extends ViewPager {
    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
