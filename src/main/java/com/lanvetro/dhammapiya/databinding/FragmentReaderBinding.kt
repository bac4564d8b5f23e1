/*
 * Inflates the reader layout, with container giving only layout parameters, then binds the play
 * button and the ViewPager2 of text pages.
 */
package com.lanvetro.dhammapiya.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.lanvetro.dhammapiya.R

/** View binding of fragment_reader: the play button and the text pages. */
class FragmentReaderBinding(val root: LinearLayout, val playButton: ImageButton, val pages: ViewPager2) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentReaderBinding {
            val root = inflater.inflate(R.layout.fragment_reader, container, false) as LinearLayout
            // A missing id throws NullPointerException at its !! during inflation.
            return FragmentReaderBinding(root, root.findViewById<ImageButton>(R.id.play_button)!!, root.findViewById<ViewPager2>(R.id.reader_pages)!!)
        }
    }
}
