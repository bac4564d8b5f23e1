/*
 * Maps the row's kind to a link string resource and opens that address with an ACTION_VIEW intent
 * started from the fragment.
 */
package com.lanvetro.dhammapiya.ui.about

import android.content.Intent
import android.net.Uri
import android.view.View
import com.lanvetro.dhammapiya.R

/** Opens one of the About links: 0 source code, 1 give a message, 2 FAQ, 3 privacy policy. */
class AboutClickListener(val fragment: AboutFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind other than 0 to 2, negatives included, falls through to the privacy link.
        val link = when (kind) {
            0 -> R.string.source_code_link
            1 -> R.string.give_message_link
            2 -> R.string.faq_link
            else -> R.string.privacy_link
        }
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(link))))
    }
}
