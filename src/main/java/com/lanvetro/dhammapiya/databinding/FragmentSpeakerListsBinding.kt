/*
 * Inflates a speaker's MP3 list layout and binds the refresh button, the list and the progress
 * bar, adding the root to the parent when asked.
 */
package com.lanvetro.dhammapiya.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.dhammapiya.R

/** View binding of fragment_speaker_lists. */
class FragmentSpeakerListsBinding(
    val root: LinearLayout, val refreshButton: Button, val mp3RecyclerView: RecyclerView, val progressBar: ProgressBar
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSpeakerListsBinding {
            val root = inflater.inflate(R.layout.fragment_speaker_lists, parent, false) as LinearLayout
            // Adding after the inflate keeps the parent-derived layout parameters; if parent is
            // null, attachToParent has no effect.
            if (attachToParent) parent?.addView(root)
            // Each !! throws if its id is missing.
            return FragmentSpeakerListsBinding(root, root.findViewById<Button>(R.id.refresh_button)!!,
                root.findViewById<RecyclerView>(R.id.mp3_recycler_view)!!, root.findViewById<ProgressBar>(R.id.progress_bar)!!)
        }
    }
}
