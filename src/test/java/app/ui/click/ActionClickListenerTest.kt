/*
 * Drives ActionClickListener with two library targets and checks their state after onClick. Kind 7
 * on a PlayerHolder re-enables audio tracks and updates a label. Kind 2 on a PasswordFieldFragment
 * switches the password transformation and the checkbox.
 */
package app.ui.click

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import app.ui.player.PlayerFragment
import app.ui.player.PlayerHolder
import com.lanvetro.dhammapiya.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The library kinds of ActionClickListener (the app's kinds are tested through their screens). */
@RunWith(RobolectricTestRunner::class)
class ActionClickListenerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theAudioTrackResetEnablesTheTypeOnlyWithAPlayer() {
        val player = ExoPlayer.Builder(context).build()
        // Audio is disabled first so that re-enabling it can be observed.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, true).build()
        val controls = PlayerFragment(context).apply { this.player = player }
        ActionClickListener(PlayerHolder(controls), 7).onClick(View(context))
        assertFalse(C.TRACK_TYPE_AUDIO in player.trackSelectionParameters.disabledTrackTypes)
        // The second label is set to the enable-subtitle string only when a player is present;
        // with no player it stays null.
        assertEquals(context.getString(R.string.enable_subtitle), controls.labels.values[1])

        val noPlayer = PlayerFragment(context)
        ActionClickListener(PlayerHolder(noPlayer), 7).onClick(View(context))
        assertNull(noPlayer.labels.values[1])
        player.release()
    }

    @Test
    fun thePasswordToggleAlternatesAndKeepsTheCaret() {
        val field = EditText(context).apply {
            // The caret is placed at 3 so the test can confirm that switching the transformation
            // keeps the selection end.
            setText("secret"); transformationMethod = PasswordTransformationMethod.getInstance(); setSelection(3)
        }
        val toggle = CheckBox(context)
        val listener = ActionClickListener(PasswordFieldFragment(field, toggle), 2)
        listener.onClick(field)
        assertNull(field.transformationMethod)
        assertTrue(toggle.isChecked)
        assertEquals(3, field.selectionEnd)
        // A second click puts the password transformation back and unchecks the box, so clicks
        // alternate between the two states.
        listener.onClick(field)
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        assertFalse(toggle.isChecked)
    }
}
