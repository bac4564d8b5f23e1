/*
 * Builds the home screen from a ScrollView holding eight required TextViews and gives each one a
 * HomeItemClickListener with its own position. onCreateView checks the views in order and stores
 * them in HomeBinding; onViewCreated then wires the clicks, and onDestroyView drops the binding.
 * The fragment extends RewardedAdFragment.
 */
package com.lanvetro.dhammapiya.ui.home

import com.lanvetro.dhammapiya.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import com.lanvetro.dhammapiya.databinding.HomeBinding
import com.lanvetro.dhammapiya.ui.RewardedAdFragment
import androidx.viewbinding.ViewBindings

class HomeFragment : RewardedAdFragment() {
    private var _binding: HomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; a read outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // id is moved forward before each lookup, so if home_item5 is absent the throw names
        // home_item5 and no later view is checked.
        var id = R.id.home_item1
        val textView1 = ViewBindings.findChildViewById<TextView>(view, R.id.home_item1)
        if (textView1 != null) {
            id = R.id.home_item2
            val textView2 = ViewBindings.findChildViewById<TextView>(view, R.id.home_item2)
            if (textView2 != null) {
                id = R.id.home_item3
                val textView3 = ViewBindings.findChildViewById<TextView>(view, R.id.home_item3)
                if (textView3 != null) {
                    id = R.id.home_item4
                    val textView4 = ViewBindings.findChildViewById<TextView>(view, R.id.home_item4)
                    if (textView4 != null) {
                        id = R.id.home_item5
                        val textView5 = ViewBindings.findChildViewById<TextView>(view, R.id.home_item5)
                        if (textView5 != null) {
                            id = R.id.home_item6
                            val textView6 = ViewBindings.findChildViewById<TextView>(view, R.id.home_item6)
                            if (textView6 != null) {
                                id = R.id.home_item7
                                val textView7 = ViewBindings.findChildViewById<TextView>(view, R.id.home_item7)
                                if (textView7 != null) {
                                    id = R.id.home_item8
                                    val textView8 = ViewBindings.findChildViewById<TextView>(view, R.id.home_item8)
                                    if (textView8 != null) {
                                        // The layout's root must be a ScrollView, or this cast
                                        // throws ClassCastException.
                                        val root = view as ScrollView
                                        // Set only after all eight views are found, so a failed
                                        // inflate leaves _binding null.
                                        _binding = HomeBinding(
                                            root, textView1, textView2, textView3, textView4,
                                            textView5, textView6, textView7, textView8
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the integer id into its
        // full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The second argument runs from 0 for item1 to 7 for item8, one below the item's
            // number.
            item1.setOnClickListener(HomeItemClickListener(this@HomeFragment, 0))
            item2.setOnClickListener(HomeItemClickListener(this@HomeFragment, 1))
            item3.setOnClickListener(HomeItemClickListener(this@HomeFragment, 2))
            item4.setOnClickListener(HomeItemClickListener(this@HomeFragment, 3))
            item5.setOnClickListener(HomeItemClickListener(this@HomeFragment, 4))
            item6.setOnClickListener(HomeItemClickListener(this@HomeFragment, 5))
            item7.setOnClickListener(HomeItemClickListener(this@HomeFragment, 6))
            item8.setOnClickListener(HomeItemClickListener(this@HomeFragment, 7))
        }
    }
}
