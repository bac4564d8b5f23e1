/*
 * Works like PeopleBinding but is typed for the Sayardaw screen, inflating the same
 * fragment_speakers layout, so both bindings change together.
 */
package com.lanvetro.dhammapiya.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.dhammapiya.R

/** View binding of fragment_speakers for SayardawFragment. */
class SayardawBinding(val root: FrameLayout, val speakerRecyclerView: RecyclerView, val progressBar: ProgressBar) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SayardawBinding {
            // The root must be a FrameLayout or the cast throws.
            val root = inflater.inflate(R.layout.fragment_speakers, parent, false) as FrameLayout
            // With a null parent the attach request is dropped, and the caller must place root
            // itself.
            if (attachToParent) parent?.addView(root)
            return SayardawBinding(root, root.findViewById<RecyclerView>(R.id.speaker_recycler_view)!!, root.findViewById<ProgressBar>(R.id.progress_bar)!!)
        }
    }
}
