/*
 * Checks that MeasurementClient's suspend calls either return the platform result or rethrow the
 * error it reports, running under Robolectric where no measurement backend exists.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeasurementClientTest {
    @Test
    fun callsResumeWithTheResultOrThrowTheReportedError() {
        val client = MeasurementClient(RuntimeEnvironment.getApplication())
        // Without the AdServices service the platform reports the API as disabled.
        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_DISABLED, runBlocking { client.getMeasurementApiStatus() })
        // Registering a trigger fails with IllegalStateException, which surfaces from the
        // suspended call itself inside runBlocking.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { client.registerTrigger(Uri.parse("http://127.0.0.1:8000/trigger")) }
        }
        // Deleting registrations surfaces a NullPointerException through the same suspended path.
        assertThrows(NullPointerException::class.java) {
            runBlocking { client.deleteRegistrations(DeletionRequest.Builder(0, 0).build()) }
        }
    }
}
