package com.lanvetro.dhammapiya.ui.about

import android.content.Intent
import android.widget.TextView
import com.lanvetro.dhammapiya.R
import com.lanvetro.dhammapiya.ui.openScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {
    @Test
    fun showsTheVersionAndEachLinkOpensItsAddress() {
        val f: AboutFragment = openScreen(R.id.nav_more)
        val view = f.requireView()
        assertEquals("Version 1.0", view.findViewById<TextView>(R.id.ver_number_txt).text.toString())
        val links = mapOf(R.id.source_code_repo to R.string.source_code_link, R.id.give_msg_txt to R.string.give_message_link,
            R.id.faq_txt to R.string.faq_link, R.id.privacy_txt to R.string.privacy_link)
        for ((id, link) in links) {
            view.findViewById<TextView>(id).performClick()
            val intent = shadowOf(f.requireActivity()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(f.getString(link), intent.dataString)
        }
    }
}
