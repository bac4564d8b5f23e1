/*
 * Lists the speakers stored under the "dhamma_sayadaw_speaker" node of the Firebase Realtime
 * Database in a one-column list. It uses the same pattern as the personal-speaker screen. The
 * fragment becomes the node's child listener in onViewCreated and stops listening in
 * onDestroyView. Between those two calls, each child event edits the speakers list and reassigns
 * it to the injected adapter. When the device is offline at view creation, the view model's
 * internet-warning event is passed to MainCallbackFunction with kind 7.
 */
package com.lanvetro.dhammapiya.ui.sayardaw

import app.ui.list.SpeakerEbookAdapter
import app.ui.list.SpeakerListener
import app.util.AppUtils.hasInternet
import base.BaseListFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.lanvetro.dhammapiya.data.EbookViewModel
import com.lanvetro.dhammapiya.data.model.DhammaSpeaker
import com.lanvetro.dhammapiya.databinding.SayardawBinding
import com.lanvetro.dhammapiya.ui.MainCallbackFunction

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SayardawFragment : BaseListFragment(),ChildEventListener {

    var _binding: SayardawBinding? = null
    /**
     * Throws unless called between onCreateView and onDestroyView; callbacks cannot reach it later
     * because onDestroyView removes the listener before clearing _binding.
     */
    private val binding get() = _binding!!
    @Inject
    lateinit var dhamaSpeakerAdapter: SpeakerEbookAdapter
    @Inject lateinit var firebaseDatabase: FirebaseDatabase
    @Inject lateinit var mAppViewModel: EbookViewModel
    private val tag: String = "SayardawFragment"

    //for firebase collections
    val speakers = ArrayList<DhammaSpeaker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SayardawBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view adds its own listener; this one would otherwise keep writing to a view
        // that is gone.
        firebaseDatabase.reference.child("dhamma_sayadaw_speaker").removeEventListener(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One span, so the grid shows a single column.
        binding.speakerRecyclerView.layoutManager = GridLayoutManager(requireContext(),1)
        binding.speakerRecyclerView.adapter = dhamaSpeakerAdapter
        val ref = firebaseDatabase.reference.child("dhamma_sayadaw_speaker")
        // After this call, every existing child arrives through onChildAdded, followed by later
        // changes to the node.
        ref.addChildEventListener(this)
        // Turned off by onChildAdded or onChildChanged only, so it stays visible for an empty node
        // or a cancelled read.
        binding.progressBar.visibility = View.VISIBLE


        // The fragment instance keeps this list across view recreation, so entries from the
        // previous view are removed before the new listener adds them again.
        if (speakers.size > 0) speakers.clear()


        dhamaSpeakerAdapter.listener = SpeakerListener(this)

        //for Internet Checking
        if(!hasInternet(requireContext())) {
            //==== Check Internet Connection in Offline Mode ====
            mAppViewModel.eventShowInternetWarning.observe(viewLifecycleOwner) {
                // Kind 6 lists the speakers whose id starts with "p"; any other kind (the else
                // branch) lists the rest.
                MainCallbackFunction(7, this).invoke(it)
            }
        }

    }

    /**
     * Adds each child in arrival order and gives the adapter the same list again; speaker!! throws
     * for a child with no value.
     */
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        val speaker = snapshot.getValue(DhammaSpeaker::class.java)
        speakers.add(speaker!!)
        dhamaSpeakerAdapter.items = speakers
        binding.progressBar.visibility = View.GONE
    }

    /**
     * The changed speaker must already be in the list under the same id; with no match,
     * indexOfFirst returns -1 and set throws.
     */
    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        val speaker = snapshot.getValue(DhammaSpeaker::class.java)
        // A speaker has changed, use the speaker id to find.
        val index = speakers.indexOfFirst { speaker!!.id == it.id}
        speakers.set(index,speaker!!)
        dhamaSpeakerAdapter.items = speakers
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Leaves the progress bar untouched, unlike the add and change handlers.
     */
    override fun onChildRemoved(snapshot: DataSnapshot) {
        val speaker = snapshot.getValue(DhammaSpeaker::class.java)
        // Depends on DhammaSpeaker equality matching the stored entry; no match removes nothing.
        speakers.remove(speaker)
        dhamaSpeakerAdapter.items = speakers
    }

    /**
     * Logging only; moves do not reorder the speakers list.
     */
    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        Log.i(tag,"Firebase DB onChildMoved(p0: DataSnapshot, p1: String?) ")
    }

    /**
     * Logging only; the displayed list and the progress bar stay as they are.
     */
    override fun onCancelled(p0: DatabaseError) {
        Log.i(tag,"Firebase DB onCancelled(p0: DatabaseError)")
    }

}
