/*
 * Builds the about screen. onCreateView inflates the layout, confirms that every required child
 * view exists, and keeps five of the text views in an AboutBinding. onViewCreated then sets the
 * version text and gives four of those views a click listener. The binding is held only from a
 * successful onCreateView until onDestroyView clears it, so onViewCreated depends on onCreateView
 * having run first and returned normally.
 */
package com.lanvetro.dhammapiya.ui.about

import com.lanvetro.dhammapiya.databinding.AboutBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.lanvetro.dhammapiya.R
import app.util.AppUtils

class AboutFragment : Fragment() {

    /**
     * Null before onCreateView succeeds and again after onDestroyView, and the !! reads in
     * onViewCreated throw if it is null.
     */
    private var binding: AboutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Looks up each required child view; the id of the first missing one is reported
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        // missingId is set to each id just before that id is looked up, so when a lookup fails it
        // still names that view; a missing about_title, for example, leaves missingId at
        // R.id.about_title.
        var missingId = R.id.about_image
        // The image, layout and title are only checked for presence and are not stored in the
        // binding.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.about_image) != null) {
            missingId = R.id.about_layout
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.about_layout) != null) {
                missingId = R.id.about_title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.about_title) != null) {
                    missingId = R.id.source_code_repo
                    val sourceCodeRepo = ViewBindings.findChildViewById<TextView>(view, R.id.source_code_repo)
                    if (sourceCodeRepo != null) {
                        missingId = R.id.privacy_txt
                        val privacyTxt = ViewBindings.findChildViewById<TextView>(view, R.id.privacy_txt)
                        if (privacyTxt != null) {
                            missingId = R.id.give_msg_txt
                            val giveMsgTxt = ViewBindings.findChildViewById<TextView>(view, R.id.give_msg_txt)
                            if (giveMsgTxt != null) {
                                missingId = R.id.faq_txt
                                val faqTxt = ViewBindings.findChildViewById<TextView>(view, R.id.faq_txt)
                                if (faqTxt != null) {
                                    missingId = R.id.ver_number_txt
                                    val verNumberTxt = ViewBindings.findChildViewById<TextView>(view, R.id.ver_number_txt)
                                    if (verNumberTxt != null) {
                                        // The cast requires the layout's root to be a
                                        // NestedScrollView, and any other root type throws
                                        // ClassCastException.
                                        val root = view as NestedScrollView
                                        val aboutBinding = AboutBinding()
                                        aboutBinding.sourceCodeRepo = sourceCodeRepo
                                        aboutBinding.privacyTxt = privacyTxt
                                        aboutBinding.giveMsgTxt = giveMsgTxt
                                        aboutBinding.faqTxt = faqTxt
                                        aboutBinding.verNumberTxt = verNumberTxt
                                        binding = aboutBinding
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName gives the full
        // package:type/entry name of that view's id.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the destroyed views are no longer referenced, and any later binding!! read
        // throws.
        binding = null
    }

    /**
     * Each of the four views gets an AboutClickListener with a distinct integer from 0 to 3, and
     * the version text is built from the about_info string filled with the app's version name.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.verNumberTxt as TextView).text =
            resources.getString(R.string.about_info, AppUtils.getVersionName(requireContext()))

        (binding!!.sourceCodeRepo as TextView).setOnClickListener(AboutClickListener(this, 0))

        (binding!!.giveMsgTxt as TextView).setOnClickListener(AboutClickListener(this, 1))

        (binding!!.faqTxt as TextView).setOnClickListener(AboutClickListener(this, 2))

        (binding!!.privacyTxt as TextView).setOnClickListener(AboutClickListener(this, 3))

    }


}
