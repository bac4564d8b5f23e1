/*
 * Tests the e-book list against a FirebaseDatabase backed by a JSON file holding two books, with
 * PdfRenderer replaced by the shadow classes in the Config. One test taps rows before and after a
 * book file is saved. Another checks live list updates while the screen is shown or waiting in the
 * back stack. The last follows a DownloadManager download to a Room row and an offline list. Each
 * test calls online and then firebaseData (through books) before opening the screen.
 */
package com.lanvetro.dhammapiya.ui.ebooks

import android.app.DownloadManager
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.google.firebase.database.FirebaseDatabase
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.ui.*
import com.lanvetro.dhammapiya.data.model.EBooks
import com.lanvetro.dhammapiya.ui.pdfview.PdfLocalViewerFragment
import com.lanvetro.dhammapiya.ui.pdfview.ShadowPdfPage
import com.lanvetro.dhammapiya.ui.pdfview.ShadowPdfRenderer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfPage::class])
class EbookFragmentTest {
    private fun books(): EbookFragment {
        // The keys b1 and b2 give the order the assertions expect.
        firebaseData("""{"dhamma_ebooks": {"mm_books": {"b1": {"id": "b1", "name": "Sutta", "url": "http://127.0.0.1:9/b1.pdf"},
            "b2": {"id": "b2", "name": "Vinaya", "url": "http://127.0.0.1:9/b2.pdf"}}}}""")
        return openScreen(R.id.entireBookListFragment)
    }

    @Test
    fun aTapOpensTheSavedBookLocallyAndAnyOtherRemotely() {
        online(true)
        val f = books()
        // The adapter must hold both books in key order.
        assertEquals(listOf("b1", "b2"), f.ebookAdapter.items.map { (it as EBooks).id })
        val nav = NavHostFragment.findNavController(f)
        // Row 0 has no saved file, so the tap opens the remote viewer.
        row(f._binding!!.recyclerView, 0).performClick()
        idle()
        assertEquals(R.id.pdfRemoteViewerFragment, nav.currentDestination!!.id)
        nav.navigateUp(); idle()

        // The saved file is named id_name.pdf under Dhamma/Ebooks, here b2_Vinaya.pdf for row 1.
        val book = File(File(f.requireContext().getExternalFilesDir("Dhamma"), "Ebooks"), "b2_Vinaya.pdf")
        // A row bound again shows the download button of the book it now holds
        for (saved in listOf(true, false, true)) {
            // The written text is what the local viewer opens further down, where one page is
            // expected.
            if (saved) book.writeText("%PDF /Type/Page") else book.delete()
            f.ebookAdapter.notifyDataSetChanged()
            // GONE when the book file exists, VISIBLE when it does not.
            assertEquals(if (saved) View.GONE else View.VISIBLE, row(f._binding!!.recyclerView, 1, R.id.ebook_download_button).visibility)
        }
        row(f._binding!!.recyclerView, 1).performClick()
        idle()
        assertEquals(R.id.pdfLocalViewerFragment, nav.currentDestination!!.id)
        val local: PdfLocalViewerFragment = shownScreen(f.requireActivity() as MainActivity)
        // With the file present, row 1 opens the local viewer, whose ViewPager must offer one
        // page.
        assertEquals(1, (local.requireView() as ViewPager).adapter!!.count)
    }

    @Test
    fun theListFollowsTheDatabaseOnlyWhileShown() {
        online(true)
        val f = books()
        val nav = NavHostFragment.findNavController(f)
        val ref = FirebaseDatabase.getInstance().reference.child("dhamma_ebooks").child("mm_books")
        // Navigating away keeps the list fragment in the back stack while b3 is written.
        nav.navigate(R.id.nav_more); idle()
        ref.child("b3").setValue(mapOf("id" to "b3", "name" to "Abhidhamma")); idle()
        nav.navigateUp(); idle()
        ref.child("b4").setValue(mapOf("id" to "b4", "name" to "Jataka")); idle()
        // b3, added while another screen showed, and b4 must both be listed after returning, in
        // key order.
        assertEquals(listOf("b1", "b2", "b3", "b4"), f.ebookList.map { it.id })

        // A removed book that the list no longer holds
        f.ebookList.clear()
        ref.child("b1").removeValue(); idle()
        // Removing b1 after the list was cleared must leave it empty, without an error.
        assertEquals(0, f.ebookList.size)
    }

    @Test
    fun aFinishedDownloadIsSavedAndListedOffline() {
        online(true)
        val f = books()
        // Room tells this observer of the saved book once it has told every observer
        var saved: List<*>? = null
        f.mAppViewModel.allEbooks.observeForever { saved = it }
        // Waits for Room's first delivery before the download begins.
        waitFor { saved != null }
        row(f._binding!!.recyclerView, 0, R.id.ebook_download_button).performClick()
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        // The download request must target the fragment's file, named from the book's id and name.
        assertEquals(Uri.fromFile(f.file), shadowOf(downloads.getRequest(f.downloadId)).destination)
        assertEquals("b1_Sutta.pdf", f.file.name)

        // A completion for an unrelated id must be ignored.
        downloadComplete(f.downloadId + 1)
        downloadComplete(f.downloadId, DownloadManager.STATUS_FAILED)
        // A failed status for this id must not report completion, so the latest toast is still the
        // start message.
        assertEquals("Download started", ShadowToast.getTextOfLatestToast())
        downloadComplete(f.downloadId)
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast())
        // Waits until Room delivers the saved row.
        waitFor { saved!!.isNotEmpty() }

        online(false)
        firebaseData("{}")
        val offline: EbookFragment = openScreen(R.id.entireBookListFragment)
        waitFor { offline.ebookList.isNotEmpty() }
        // Offline and with an empty database file, a new screen must list only b1, taken from
        // Room.
        assertEquals(listOf("b1"), offline.ebookList.map { it.id })
    }
}
