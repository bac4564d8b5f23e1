/*
 * Inflates the legal_view layout into a hand-built binding, then in onViewCreated turns the stored
 * "text" label into the full contents of one raw resource and writes it to the binding's text
 * view. The binding exists only from onCreateView until onDestroyView, and onViewCreated depends
 * on running inside that window. Before display, the resource text passes through Language.display
 * when the saved language preference is "my". A label that matches no entry produces an empty
 * page.
 */
package app.legal

import com.lanvetro.dhammapiya.databinding.LegalViewBinding

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import app.util.Language
import com.lanvetro.dhammapiya.R

import app.util.AppUtils

/**
 * Shows one raw text resource, chosen by matching text against the label lists in AppUtils. The
 * label is kept in the arguments, so a page the system recreates shows the same text.
 */
class TextFragment() : Fragment() {

    /**
     * The label goes into the arguments bundle rather than a field because the system rebuilds the
     * fragment through the no-argument constructor and then restores that bundle.
     */
    constructor(text: String) : this() {
        arguments = bundleOf("text" to text)
    }

    /**
     * The label is read from the arguments on every access. requireArguments throws
     * IllegalStateException if no bundle was ever set, and the !! throws if the bundle has no
     * "text" key.
     */
    val text: String get() = requireArguments().getString("text")!!

    /**
     * Non-null only between onCreateView and onDestroyView, so code outside that window must not
     * dereference it.
     */
    @JvmField
    var binding: LegalViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.legal_view, container, false)
        val messageView = rootView.findViewById<TextView?>(R.id.legal_text_body)
        if (messageView != null) {
            // The cast requires the layout's root element to be a ScrollView; any other root
            // throws ClassCastException here.
            val binding_ = LegalViewBinding(rootView as ScrollView, messageView)
            this.binding = binding_
            return rootView
        } else {
            // The resource name is looked up only to build a readable message for the exception.
            val missingId = rootView.resources.getResourceName(R.id.legal_text_body)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view hierarchy be collected while the fragment itself
        // stays alive, for example on the back stack.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Branches are compared by string equality in order, and the first match wins. For
        // example, a text equal to primaryLabels[3] reads donations_in. If two label lists hold
        // the same string, the earlier branch's resource is shown. Every index used here must
        // exist in its AppUtils list, so primaryLabels needs at least 12 entries.
        val text = when(text){
            // PRIMARY
            AppUtils.primaryLabels[0] ->{
                // use closes the reader and the raw stream even if readText throws. The !! on
                // context assumes the fragment is still attached, which holds during
                // onViewCreated.
                context!!.resources.openRawResource(R.raw.disclaimer_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[1] ->{
                context!!.resources.openRawResource(R.raw.contact_us_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[2] ->{
                context!!.resources.openRawResource(R.raw.policy_cookies_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[3] ->{
                context!!.resources.openRawResource(R.raw.donations_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[4] ->{
                context!!.resources.openRawResource(R.raw.conditions_of_use_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[5] ->{
                context!!.resources.openRawResource(R.raw.advertisements_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[6] ->{
                context!!.resources.openRawResource(R.raw.sources_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[7] ->{
                context!!.resources.openRawResource(R.raw.usage_limits_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[8] ->{
                context!!.resources.openRawResource(R.raw.intellectual_property_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[9] ->{
                context!!.resources.openRawResource(R.raw.permissions_and_purposes_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[10] ->{
                context!!.resources.openRawResource(R.raw.consent_in).bufferedReader().use { it.readText() }
            }
            AppUtils.primaryLabels[11] ->{
                context!!.resources.openRawResource(R.raw.notice_and_disclaimer_in).bufferedReader().use { it.readText() }
            }
            // Secondary
            AppUtils.secondaryLabels[0] ->{
                context!!.resources.openRawResource(R.raw.how_to_use_my_abstract_in).bufferedReader().use { it.readText() }
            }
            AppUtils.secondaryLabels[1] ->{
                context!!.resources.openRawResource(R.raw.how_to_use_my_native_digits_in).bufferedReader().use { it.readText() }
            }

            // Notice
            AppUtils.noticeLabels[0] ->{
                context!!.resources.openRawResource(R.raw.change_web_matrix_in).bufferedReader().use { it.readText() }
            }
            AppUtils.noticeLabels[1] ->{
                context!!.resources.openRawResource(R.raw.change_manager_matrix_in).bufferedReader().use { it.readText() }
            }
            AppUtils.noticeLabels[2] ->{
                context!!.resources.openRawResource(R.raw.change_reader_matrix_in).bufferedReader().use { it.readText() }
            }
            AppUtils.groupLabels[0] ->{
                context!!.resources.openRawResource(R.raw.how_to_use_my_numbers_group_in).bufferedReader().use { it.readText() }
            }
            AppUtils.singleLabels[0] ->{
                context!!.resources.openRawResource(R.raw.how_to_use_my_numbers_single_in).bufferedReader().use { it.readText() }
            }
            AppUtils.mixedLabels[0] ->{
                context!!.resources.openRawResource(R.raw.how_to_use_my_mixed_in).bufferedReader().use { it.readText() }
            }
            AppUtils.mixedLabels[1]  ->{
                context!!.resources.openRawResource(R.raw.about_in).bufferedReader().use { it.readText() }
            }
            AppUtils.mixedLabels[2] ->{
                context!!.resources.openRawResource(R.raw.web_matrix_description_in).bufferedReader().use { it.readText() }
            }
            AppUtils.promptLabels[0] ->{
                context!!.resources.openRawResource(R.raw.my_prompts_in).bufferedReader().use { it.readText() }
            }
            AppUtils.promptLabels[1] ->{
                context!!.resources.openRawResource(R.raw.prompt_templates_in).bufferedReader().use { it.readText() }
            }
            AppUtils.promptLabels[2] ->{
                context!!.resources.openRawResource(R.raw.prompt_guidelines_in).bufferedReader().use { it.readText() }
            }
            AppUtils.greetingLabels[0] ->{
                context!!.resources.openRawResource(R.raw.greeting_in_in).bufferedReader().use { it.readText() }
            }
            else -> ""
        }

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // A missing key falls back to "my", so converted text is the default, and lowercase lets a
        // stored "MY" match too. A stored "EN" becomes "en" and takes the plain-text branch.
        val lang = sharedPrefs.getString("Locale.MMCalendar.Selected.Language", "my")?.lowercase()
        if (lang == "my") {
            // Text for the Myanmar ("my") language is converted before it is shown
            val myanmar = Language.display(text)
            // The !! relies on onCreateView having set the binding before this callback runs.
            binding!!.stringValue.text = myanmar
        } else{
            binding!!.stringValue.text = text
        }
    }
}
