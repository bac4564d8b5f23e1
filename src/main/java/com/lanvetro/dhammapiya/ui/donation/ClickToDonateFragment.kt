/*
 * Inflates the donation screen, binds its donate button by hand and gives that button a click
 * handler built from this fragment, which extends RewardedAdFragment. onCreateView must run before
 * onViewCreated reads the binding, and onDestroyView clears the binding so no view is held past
 * its lifecycle.
 */
package com.lanvetro.dhammapiya.ui.donation

import com.lanvetro.dhammapiya.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvetro.dhammapiya.ui.RewardedAdFragment
import app.task.ClickToDonateBinding
import androidx.viewbinding.ViewBindings
import app.ui.click.ActionClickListener

class ClickToDonateFragment : RewardedAdFragment() {
    private var _binding: ClickToDonateBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, while
     * _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_donate, container, false)
        // id always names the view being checked, so the final throw reports whichever required
        // view was missing first.
        var id = R.id.donate_button
        val donateView = ViewBindings.findChildViewById<TextView>(view, R.id.donate_button)
        if (donateView != null) {
            id = R.id.name_text
            // name_text must also exist or inflation fails here, but only the donate button is
            // stored in the binding.
            if (ViewBindings.findChildViewById<TextView>(view, R.id.name_text) != null) {
                val root = view as ConstraintLayout
                val donateBinding = ClickToDonateBinding()
                donateBinding.donateButton = donateView
                _binding = donateBinding
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to read `binding` here because onCreateView has just set it.
        // Rewarded video first, then the interstitial, else a toast (ActionClickListener kind 11).
        binding.donateButton.setOnClickListener(ActionClickListener(this, 11))
    }
}
