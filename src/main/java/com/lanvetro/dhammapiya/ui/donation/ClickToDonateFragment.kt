package com.lanvetro.dhammapiya.ui.donation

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

/**
 * Binding is valid only between onCreateView and onDestroyView; reading `binding` outside that
 * window throws.
 */
class ClickToDonateFragment : RewardedAdFragment() {
    private var _binding: ClickToDonateBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131558470, container, false)
        // `id` tracks the view being checked, so the exception below names the first one that was
        // missing.
        var id = 2131361926
        val donateView = ViewBindings.findChildViewById<TextView>(view, 2131361926) as TextView?
        if (donateView != null) {
            id = 2131362463
            // Both views must exist before the root is cast and a binding built; if either is
            // absent, control falls through to the throw.
            if (ViewBindings.findChildViewById<TextView>(view, 2131362463) as TextView? != null) {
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
        // Cleared so the binding holds no views after the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to read `binding` here because onCreateView has just set it.
        // Rewarded video first, then the interstitial, else a toast (ActionClickListener kind 11).
        binding.donateButton.setOnClickListener(ActionClickListener(this, 11))
    }
}
