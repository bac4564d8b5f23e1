/*
 * Checks after application start-up that four values agree. They are the stored font-check result,
 * the saved language preference, the default Locale and the primary locale of the resource
 * configuration. The two tests differ only in Robolectric's graphics mode, which is what makes the
 * check come out true or false.
 */
package com.lanvetro.dhammapiya

import android.preference.PreferenceManager
import app.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.util.Locale

/** The font check picks the language: Myanmar where the app font shapes Unicode Myanmar, else English. */
@RunWith(RobolectricTestRunner::class)
class DhammaAppTest {
    private fun languageFollowsTheFontCheck(expected: String) {
        val app = RuntimeEnvironment.getApplication()
        // Read as a raw string; a missing key gives null and fails the first assertion.
        val unicode = Preferences.dictionary.getString("KEY_UNISUPPORT", null)
        val language = PreferenceManager.getDefaultSharedPreferences(app).getString("Locale.MMCalendar.Selected.Language", null)
        assertEquals(expected, unicode)
        // For example, a check result of "false" must have stored "en" as the language.
        assertEquals(if (unicode == "true") "my" else "en", language)
        assertEquals(language, Locale.getDefault().language)
        // locales[0] is the configuration's primary locale, which must match the stored language
        // too.
        assertEquals(language, app.resources.configuration.locales[0].language)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shapedMyanmarSelectsMyanmar() = languageFollowsTheFontCheck("true")

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun unshapedTextSelectsEnglish() = languageFollowsTheFontCheck("false")
}
