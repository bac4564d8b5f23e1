/*
 * Shows the talks of the speaker passed in the arguments by mirroring the database node
 * dhamma_mp3/<speaker id> into mp3List. It does this through its own ChildEventListener callbacks,
 * which add, replace or remove entries and redraw the adapter. refreshList detaches the listener,
 * empties the list and attaches it again. Without a connection, the view model's saved MP3s are
 * also observed and handed to MainCallbackFunction. The download receiver stays registered from
 * onCreate to onDestroy, across view recreation.
 */
package com.lanvetro.dhammapiya.ui.audiolist

import android.app.DownloadManager
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.FragmentListener
import app.ui.click.ActionClickListener
import app.ui.list.Mp3Adapter
import app.util.AppUtils
import base.BaseListFragment
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.lanvetro.dhammapiya.data.EbookViewModel
import com.lanvetro.dhammapiya.data.model.DhammaMP3
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker
import com.lanvetro.dhammapiya.databinding.FragmentSpeakerListsBinding
import com.lanvetro.dhammapiya.ui.MainCallbackFunction
import java.io.File

/**
 * One speaker's talks: live from the database at dhamma_mp3/<speaker id>, or offline the saved
 * ones. A row plays or downloads its MP3; a finished download is saved by DownloadCompleteReceiver.
 */
class SpeakerListsFragment : BaseListFragment(), ChildEventListener {
    var _binding: FragmentSpeakerListsBinding? = null
    lateinit var mp3Adapter: Mp3Adapter
    lateinit var firebaseDatabase: FirebaseDatabase
    lateinit var mAppViewModel: EbookViewModel
    val mp3List = ArrayList<DhammaMP3>()
    lateinit var dhammaSpeaker: DhammaSpeaker
    lateinit var dhammaMP3: DhammaMP3
    lateinit var file: File
    var downloadId: Long = 0
    private lateinit var ref: DatabaseReference
    private val downloadReceiver = DownloadCompleteReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dhammaSpeaker = SpeakerListsFragmentArgs.fromBundle(requireArguments()).dhammaSpeaker
        // firebaseDatabase must already be set here, because the reference is built from it. The
        // speaker id becomes a string key: 7 becomes child "7".
        ref = firebaseDatabase.reference.child("dhamma_mp3").child(dhammaSpeaker.id.toString())
        // Exported because the download-complete broadcast comes from the system download manager,
        // outside the app.
        ContextCompat.registerReceiver(requireContext(), downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSpeakerListsBinding.inflate(inflater, container, false)
        _binding = binding
        mp3Adapter.listener = FragmentListener(this)
        mp3Adapter.speakerId = dhammaSpeaker.id
        binding.mp3RecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.mp3RecyclerView.adapter = mp3Adapter
        binding.refreshButton.setOnClickListener(ActionClickListener(this, 4))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // refreshList runs before the connection check, so the database listener is attached even
        // offline. When offline, the saved list is also observed for the view's lifetime.
        refreshList()
        if (!AppUtils.hasInternet(requireContext())) {
            mAppViewModel.allMp3s.observe(viewLifecycleOwner) { MainCallbackFunction(1, this).invoke(it) }
        }
    }

    /** Lists the talks again: the database replays them to the listener added anew. */
    fun refreshList() {
        // Removing first keeps the listener from being attached twice, which would deliver every
        // child twice and duplicate rows.
        ref.removeEventListener(this)
        mp3List.clear()
        mp3Adapter.items = mp3List
        mp3Adapter.notifyDataSetChanged()
        // Only onChildAdded in this class hides the bar again, so a speaker with no talks at this
        // path leaves it showing.
        _binding!!.progressBar.visibility = View.VISIBLE
        ref.addChildEventListener(this)
    }

    fun dismissLoading() {
        _binding?.progressBar?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached here so no callback runs after the view is gone. The next view's refreshList
        // attaches it again.
        ref.removeEventListener(this)
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(downloadReceiver)
    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // Each arriving child is appended at the end, so the list keeps the order in which the
        // database delivers them.
        mp3List.add(snapshot.getValue(DhammaMP3::class.java)!!)
        mp3Adapter.notifyDataSetChanged()
        dismissLoading()
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        val mp3 = snapshot.getValue(DhammaMP3::class.java)!!
        // Replaces the entry with the matching id in place: a changed talk with id 5 overwrites
        // the element with id 5 wherever it sits.
        mp3List[mp3List.indexOfFirst { it.id == mp3.id }] = mp3
        mp3Adapter.notifyDataSetChanged()
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        // Removes the first element equal to the deserialized value, so the result depends on how
        // DhammaMP3 defines equality.
        mp3List.remove(snapshot.getValue(DhammaMP3::class.java))
        mp3Adapter.notifyDataSetChanged()
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

    override fun onCancelled(error: DatabaseError) {}
}
