/*
 * Shows a PDF pager that can fetch its PDF from a URL. When inflated from XML with a non-empty URL
 * attribute, the constructor builds a DownloadHelper on a new Handler and calls downloadPdf.
 * downloadPdf works out a file in the app cache directory from the URL and runs a PdfDownloadTask
 * on a new background thread. Touch interception is wrapped so an IllegalArgumentException from
 * the parent pager is printed instead of thrown.
 */
package com.lanvetro.dhammapiya.mylibrary.pdfviewer;

import com.lanvetro.dhammapiya.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lanvetro.dhammapiya.ui.pdfview.PdfRemoteViewerFragment;

import java.io.File;

public class RemotePDFViewPager extends PDFViewPager {
    public Context context;
    public PdfRemoteViewerFragment pdfViewerFragment;

    public RemotePDFViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public RemotePDFViewPager(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        if (set != null) {
            TypedArray a = context.obtainStyledAttributes(set, R.styleable.remotePdfViewPager);
            // Reads the attribute at index 1 of the remotePdfViewPager styleable; a null or empty
            // value means no download starts.
            String url = a.getString(1);
            if (url != null && url.length() > 0) {
                // The Handler is bound to the looper of the thread running this constructor.
                DownloadHelper downloadReceiver = new DownloadHelper(new Handler(), this);
                downloadPdf(downloadReceiver, url);
            }

            // The TypedArray is recycled whether or not a download was started.
            a.recycle();
        }
    }
    public void setDownloader(PdfDownloader pdfDownloader) {
        // Intentionally empty
    }

    public final void downloadPdf(DownloadHelper downloadReceiver, String url) {
        setDownloader(downloadReceiver);
        File filesDir;
        filesDir = context.getCacheDir();

        // The cached file is named after the last path segment of the URL
        File file = new File(filesDir, url.substring(url.lastIndexOf('/') + 1));
        // A URL ending in /docs/sutta.pdf gives cacheDir/sutta.pdf, so two URLs with the same last
        // segment share one file.
        String destination = file.getAbsolutePath();
        // Each call starts its own thread, so repeated calls can download at the same time.
        Thread thread = new Thread(new PdfDownloadTask(downloadReceiver, destination, url, 0));
        thread.start();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
