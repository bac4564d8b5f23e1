/*
 * Shows the speakers stored under the "dhamma_personal_speaker" node of the Firebase Realtime
 * Database in a one-column list. The fragment registers itself as that node's child listener when
 * its view is created and removes the listener when the view is destroyed. Each added, changed or
 * removed child updates the speakers list, which is then handed to the injected adapter again. The
 * progress bar stays visible until a child arrives. When there is no connection at view creation,
 * the view model's internet-warning event is forwarded to MainCallbackFunction.
 */
package com.lanvetro.dhammapiya.ui.people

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
import com.lanvetro.dhammapiya.databinding.PeopleBinding
import com.lanvetro.dhammapiya.ui.MainCallbackFunction

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PeopleFragment : BaseListFragment(),ChildEventListener {

    var _binding: PeopleBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView; the listener callbacks
     * stay inside it because the listener is removed before _binding is cleared.
     */
    private val binding get() = _binding!!
    @Inject lateinit var dhammaSpeakerAdpater: SpeakerEbookAdapter
    @Inject lateinit var firebaseDatabase: FirebaseDatabase
    @Inject lateinit var mAppViewModel: EbookViewModel
    private val tag: String = "PeopleFragment"

    //for firebase collections
    val speakers = ArrayList<DhammaSpeaker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PeopleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view adds its own listener; this one would otherwise keep writing to a view
        // that is gone.
        firebaseDatabase.reference.child("dhamma_personal_speaker").removeEventListener(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A span count of 1 makes the grid a single column.
        binding.speakerRecyclerView.layoutManager = GridLayoutManager(requireContext(),1)
        binding.speakerRecyclerView.recycledViewPool.clear()
        binding.speakerRecyclerView.adapter = dhammaSpeakerAdpater
        val ref = firebaseDatabase.reference.child("dhamma_personal_speaker")
        // Existing children are reported one by one through onChildAdded after registration,
        // followed by later changes.
        ref.addChildEventListener(this)
        // Hidden by the first onChildAdded or onChildChanged; an empty node or a cancelled read
        // leaves it showing.
        binding.progressBar.visibility = View.VISIBLE

        // The list field outlives the view, so entries from an earlier view of this fragment are
        // dropped here before the new listener refills it.
        if (speakers.size > 0) speakers.clear()

        dhammaSpeakerAdpater.listener = SpeakerListener(this)

        //for Internet Checking
        if(!hasInternet(requireContext())) {
            //==== Check Internet Connection in Offline Mode ====
            mAppViewModel.eventShowInternetWarning.observe(viewLifecycleOwner) {
                // Kind 6 lists the speakers whose id starts with "p"; any other kind (the else
                // branch) lists the rest.
                MainCallbackFunction(6, this).invoke(it)
            }
        }


    }

    /**
     * Appends in arrival order and passes the same list to the adapter again; speaker!! throws if
     * the child holds no value.
     */
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        val speaker = snapshot.getValue(DhammaSpeaker::class.java)
        speakers.add(speaker!!)
        dhammaSpeakerAdpater.items = speakers
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Needs an entry with this id already in the list, as stored by onChildAdded; when none
     * matches, indexOfFirst gives -1 and the assignment below throws.
     */
    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        val speaker = snapshot.getValue(DhammaSpeaker::class.java)
        // A speaker has changed, use the speaker id to find.
        val index = speakers.indexOfFirst { speaker!!.id == it.id}
        speakers[index] = speaker!!
        dhammaSpeakerAdpater.items = speakers
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Unlike add and change, this leaves the progress bar as it is.
     */
    override fun onChildRemoved(snapshot: DataSnapshot) {
        val speaker = snapshot.getValue(DhammaSpeaker::class.java)
        // Relies on DhammaSpeaker equality to find the stored entry; no match removes nothing.
        speakers.remove(speaker)
        dhammaSpeakerAdpater.items = speakers
    }

    /**
     * Only logs; the order of the speakers list is not changed.
     */
    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        Log.i(tag,"Firebase DB onChildMoved(p0: DataSnapshot, p1: String?) ")
    }

    /**
     * Only logs; the list and the progress bar keep their current state.
     */
    override fun onCancelled(p0: DatabaseError) {
        Log.i(tag,"Firebase DB onCancelled(p0: DatabaseError)")
    }

}
