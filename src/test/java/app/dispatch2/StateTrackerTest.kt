/*
 * Checks four unrelated StateTracker behaviours, each set up by assigning its loosely typed host,
 * cache and source fields before calling a method. The behaviours are table sync bookkeeping, the
 * messaging auto-init flag lookup, audio spatialization with yaw extraction, and the list of
 * window root views.
 */
package app.dispatch2

import android.app.Activity
import android.os.Bundle
import androidx.media3.common.AudioAttributes
import androidx.media3.common.Format
import app.bus.EventDispatcher
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StateTrackerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun tablesToSyncMarksTablesThatGainedOrLostTheirObservers() {
        // Trace over three tables: adding 0, 0, 1 takes tables 0 and 1 from no observers to some,
        // giving codes 1, 1, 0. A second call yields null because nothing changed. Adding 1 again
        // and removing one 0 changes no table's empty state. Removing 0 and 1 then empties table 0
        // only, since table 1 still has one observer, giving 2, 0, 0.
        val t = StateTracker().apply { host = LongArray(3); cache = BooleanArray(3); source = IntArray(3) }
        assertTrue(t.onAdded(0, 0, 1))
        assertArrayEquals(intArrayOf(1, 1, 0), t.tablesToSync())
        assertNull(t.tablesToSync())
        assertFalse(t.onRemoved(0))
        assertFalse(t.onAdded(1))
        assertNull(t.tablesToSync())
        assertTrue(t.onRemoved(0, 1))
        assertArrayEquals(intArrayOf(2, 0, 0), t.tablesToSync())
    }

    @Test fun autoInitFlagComesFromPreferencesThenMetadataThenTheAppDefault() {
        val messaging = FirebaseMessaging(app)
        fun tracker() = StateTracker().apply { source = messaging; host = EventDispatcher("change") }
        val prefs = app.getSharedPreferences("com.google.firebase.messaging", 0)
        val meta = Bundle().apply { putBoolean("firebase_messaging_auto_init_enabled", true) }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = meta
        // The lookup order is a stored auto_init preference first, then the manifest metadata,
        // then the app's data collection default.
        prefs.edit().putBoolean("auto_init", false).commit()
        assertFalse(tracker().isAutoInitEnabled())
        prefs.edit().clear().commit()
        assertTrue(tracker().isAutoInitEnabled())
        meta.clear(); meta.putBoolean("firebase_data_collection_default_enabled", false)
        val unset = tracker()
        // With only the default available, the tracker subscribes one handler to the dispatcher's
        // change event, and repeated calls add no further handler.
        repeat(2) { assertFalse(unset.isAutoInitEnabled()) }
        assertEquals(1, (unset.host as EventDispatcher).handlers["change"]!!.size)
    }

    @Test fun spatializationMapsChannelCountsAndYawComesFromTheThirdColumn() {
        fun format(mime: String, channels: Int) =
            Format.Builder().setSampleMimeType(mime).setChannelCount(channels).setSampleRate(48000).build()
        // Without a spatializer, a count that has a channel mask fails when it reaches it.
        val t = StateTracker()
        assertFalse(t.canBeSpatialized(AudioAttributes.DEFAULT, format("audio/eac3", 16)))
        for ((mime, channels) in listOf("audio/eac3-joc" to 16, "audio/iamf" to -1)) {
            assertThrows(NullPointerException::class.java) { t.canBeSpatialized(AudioAttributes.DEFAULT, format(mime, channels)) }
        }
        val out = FloatArray(16)
        // Yaw is taken from indices 8 and 10. With 3 and 4 the length is 5, giving 0.8 and 0.6,
        // and the expected output is a rotation about the vertical axis with 1 at indices 5 and
        // 15.
        StateTracker.extractYawRotation(out, FloatArray(16).also { it[8] = 3f; it[10] = 4f })
        assertArrayEquals(floatArrayOf(.8f, 0f, .6f, 0f, 0f, 1f, 0f, 0f, -.6f, 0f, .8f, 0f, 0f, 0f, 0f, 1f), out, 1e-6f)
    }

    @Test fun rootViewsHoldAnOpenActivityWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Once the activity is set up, its decor view is one of the reported root views.
        assertTrue(StateTracker().getRootViews()!!.any { it.view === activity.window.decorView })
    }
}
