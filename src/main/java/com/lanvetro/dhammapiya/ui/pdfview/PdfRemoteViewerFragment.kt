/*
 * Shows an e-book that is not saved yet. onViewCreated starts a RemotePDFViewPager download
 * through a DownloadHelper on the main looper, and the pager reports back through onProgressUpdate
 * and onFailure. Injection happens once in onAttach, the arguments are read in onCreate, and the
 * save receiver is registered from onCreate to onDestroy. When the save download tracked by
 * downloadId ends, the receiver clears isDownloading and dismisses the dialog. On success it also
 * inserts an OfflineEBook row pointing at the saved PDF.
 */
package com.lanvetro.dhammapiya.ui.pdfview

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.click.ActionClickListener
import app.util.AppUtils
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.data.EbookViewModel
import com.lanvetro.dhammapiya.data.model.EBooks
import com.lanvetro.dhammapiya.data.model.OfflineEBook
import com.lanvetro.dhammapiya.databinding.FragmentPdfViewerBinding
import com.lanvetro.dhammapiya.mylibrary.pdfviewer.RemotePDFViewPager
import com.lanvetro.dhammapiya.ui.RewardedAdFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import com.lanvetro.dhammapiya.mylibrary.pdfviewer.DownloadHelper
import com.lanvetro.dhammapiya.mylibrary.pdfviewer.PdfPagerAdapter
import java.io.File
import java.util.Date

/**
 * Shows an e-book that is not saved yet: its PDF is downloaded into the cache and paged. The save
 * button (ActionClickListener 5) downloads it to Dhamma/Ebooks, where it is kept for offline use.
 */
class PdfRemoteViewerFragment : RewardedAdFragment() {
    var binding: FragmentPdfViewerBinding? = null
    lateinit var eBook: EBooks
    lateinit var remotePDFViewPager: RemotePDFViewPager
    lateinit var mAppViewModel: EbookViewModel
    /**
     * Cleared by the save receiver when its download ends, whether it succeeded or not.
     */
    var isDownloading = false
    /**
     * Compared with each broadcast's EXTRA_DOWNLOAD_ID, so only this fragment's save is handled.
     */
    var downloadId: Long = 0
    /**
     * Guards onAttach, so a fragment attached again is not injected a second time.
     */
    private var injected = false

    private val saveReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return
            isDownloading = false
            // The dialog is dismissed before the success check, so a failed download does not
            // leave it open.
            dismissDialog()
            if (!AppUtils.downloadSucceeded(context, downloadId)) return
            // Rebuilt from eBook with the same <id>_<name>.pdf rule PdfLocalViewerFragment opens,
            // so the saved row and the local viewer agree.
            val file = File(File(context.getExternalFilesDir("Dhamma"), "Ebooks"), "${eBook.id}_${eBook.name}.pdf")
            mAppViewModel.insertEbooks(OfflineEBook(eBook.id.toString(), eBook.name, file.absolutePath, eBook.thumbnail, eBook.thumbnail, Date()))
            showToast(getString(R.string.download_complete))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (injected) return
        injected = true
        (FragmentComponentManager(this).generatedComponent() as PdfViewFragmentInjector).injectPdfRemoteViewerFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eBook = PdfRemoteViewerFragmentArgs.fromBundle(requireArguments()).ebook
        ContextCompat.registerReceiver(requireContext(), saveReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPdfViewerBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.saveButton.setOnClickListener(ActionClickListener(this, 5))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        remotePDFViewPager = RemotePDFViewPager(requireContext())
        // The pager gets this fragment as the target of its progress and failure callbacks.
        remotePDFViewPager.pdfViewerFragment = this
        remotePDFViewPager.downloadPdf(DownloadHelper(Handler(Looper.getMainLooper()), remotePDFViewPager), eBook.url)
    }

    fun onProgressUpdate(progress: Int, total: Int) {
        // Null-safe, so a callback arriving after onDestroyView does nothing.
        binding?.content?.pdfProgress?.apply {
            // max goes first because a ProgressBar clamps progress to its current max. Setting
            // progress 150 first under an old max of 100 would store 100.
            max = total
            this.progress = progress
        }
    }

    fun onFailure(e: Exception) {
        showToast(e.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (remotePDFViewPager.adapter as PdfPagerAdapter?)?.close()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(saveReceiver)
    }
}
