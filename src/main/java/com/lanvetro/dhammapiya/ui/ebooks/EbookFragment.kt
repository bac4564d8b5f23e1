/*
 * Shows e-books from the Firebase Realtime Database path dhamma_ebooks/mm_books in a RecyclerView
 * and keeps them in step as children are added, changed or removed. The fragment is its own
 * ChildEventListener: each callback edits ebookList, hands it to ebookAdapter and redraws the
 * whole list. The database listener is attached in onViewCreated and detached in onDestroyView,
 * while the download-complete receiver lives from onCreate to onDestroy. Without internet,
 * onViewCreated also observes the view model's allEbooks through a MainCallbackFunction of kind 3.
 */
package com.lanvetro.dhammapiya.ui.ebooks

import com.lanvetro.dhammapiya.R
import app.ui.list.SpeakerEbookAdapter
import android.app.DownloadManager
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseListFragment
import app.listener.FragmentListener
import com.lanvetro.dhammapiya.databinding.FragmentEbookBinding
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvetro.dhammapiya.data.EbookViewModel
import com.lanvetro.dhammapiya.data.model.EBooks
import com.lanvetro.dhammapiya.ui.FunctionDelegateWrapper
import com.lanvetro.dhammapiya.ui.MainCallbackFunction
import androidx.core.content.ContextCompat
import java.io.File
import app.util.AppUtils
import androidx.viewbinding.ViewBindings

class EbookFragment : BaseListFragment(), ChildEventListener {
    var _binding: FragmentEbookBinding? = null
    private val binding get() = _binding!!
    /**
     * Edited in place by every database callback and then handed to ebookAdapter.items again.
     */
    val ebookList =  ArrayList<EBooks>()
    lateinit var ebookAdapter: SpeakerEbookAdapter
    lateinit var mAppViewModel: EbookViewModel
    private lateinit var dbRef: DatabaseReference
    var downloadId: Long = 0
    lateinit var ebook: EBooks
    lateinit var file: File

    // Receives the download-complete broadcasts
    private val downloadReceiver = EbookDownloadReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, so every new view listens on the same reference.
        dbRef = FirebaseDatabase.getInstance().reference.child("dhamma_ebooks").child("mm_books")
        // RECEIVER_EXPORTED lets broadcasts sent from outside the app, such as DownloadManager's,
        // reach the receiver; it is unregistered in onDestroy.
        ContextCompat.registerReceiver(
            requireContext(),
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ebook, container, false)
        // id moves forward before each lookup so the throw names the first missing view.
        var id = R.id.ebook_progress_bar
        val pbLoading = ViewBindings.findChildViewById(view, R.id.ebook_progress_bar) as ProgressBar?
        if (pbLoading != null) {
            id = R.id.ebook_recycler_view
            val recyclerView = ViewBindings.findChildViewById(view, R.id.ebook_recycler_view) as RecyclerView?
            if (recyclerView != null) {
                _binding = FragmentEbookBinding(view as FrameLayout, pbLoading, recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                binding.recyclerView.recycledViewPool.clear()
                // ebookAdapter must already be set by now, or the lateinit read throws
                // UninitializedPropertyAccessException.
                binding.recyclerView.adapter = ebookAdapter
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(downloadReceiver)
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view adds the listener again; until then no event reaches the cleared binding.
        dbRef.removeEventListener(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Firebase sends each existing child to onChildAdded after attaching; those calls arrive
        // later on the main thread, so the clear below still runs first and the list holds no
        // duplicates.
        dbRef.addChildEventListener(this)
        // Stays visible until the first onChildAdded or onChildChanged hides it.
        binding.progressBar.visibility = View.VISIBLE
        if (ebookList.size > 0) {
            ebookList.clear()
        }
        ebookAdapter.listener = FragmentListener(this)
        // Offline, allEbooks is observed only while this view lives, and the results go through
        // MainCallbackFunction kind 3.
        if (!AppUtils.hasInternet(requireContext())) {
            mAppViewModel.allEbooks.observe(viewLifecycleOwner, FunctionDelegateWrapper(MainCallbackFunction(3, this)))
        }
    }

    override fun onCancelled(error: DatabaseError) {
        Log.i(TAG, "Firebase DB onCancelled(p0: DatabaseError)")
    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        val ebook = snapshot.getValue(EBooks::class.java)
        // The !! throws NullPointerException when getValue returns null.
        ebookList.add(ebook!!)
        // Each child triggers a full redraw, so a first load of ten books redraws the list ten
        // times.
        ebookAdapter.items = ebookList
        ebookAdapter.notifyDataSetChanged()
        binding.progressBar.visibility = View.GONE
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        val ebook = snapshot.getValue(EBooks::class.java)
        // Linear scan by id, case-sensitive since ignoreCase is false; a match on the third book
        // stops the loop with index 2.
        var index = 0
        for (book in ebookList) {
            if (ebook!!.id.equals(book.id, false)) {
                break
            }
            index++
        }
        ebookList[index] = ebook!!
        ebookAdapter.items = ebookList
        ebookAdapter.notifyDataSetChanged()
        binding.progressBar.visibility = View.GONE
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        val item = snapshot.getValue(EBooks::class.java)
        // Relies on EBooks equality. A book the list does not hold is ignored.
        ebookList.remove(item)
        ebookAdapter.items = ebookList
        ebookAdapter.notifyDataSetChanged()
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        Log.i(TAG, "Firebase DB onChildMoved(p0: DataSnapshot, p1: String?) ")
    }
}
