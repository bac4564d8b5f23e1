/*
 * Tests two FeatureInitializer entries. Crash handling installs a single CrashHandler as the
 * default uncaught-exception handler, and only when enabled. Error reporting sends valid saved
 * error logs, newest first. The Facebook SDK gets a test app id and an executor that only stores
 * tasks, so requests are built but never run. After each test the earlier handler is restored and
 * CrashHandler.instance is cleared, so no state reaches the next test.
 */
package talnonix

import com.facebook.FacebookSdk
import com.facebook.GraphRequestAsyncTask
import com.facebook.internal.instrument.InstrumentUtility
import crashhandler.CrashHandler
import java.io.File
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureInitializerTest {
    // Requests are held here and never run, so nothing leaves this machine.
    private val scheduled = ArrayList<Runnable>()
    /**
     * Captured when the test instance is made, before the test changes anything.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun initSdk() {
        FacebookSdk.setExecutor { scheduled.add(it) }
        FacebookSdk.setApplicationId("1234")
        FacebookSdk.setClientToken("token")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        // Drops the tasks that sdkInitialize itself queued, so scheduled later holds only what the
        // test triggers.
        scheduled.clear()
    }

    @After
    fun restore() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        CrashHandler.instance = null
    }

    @Test
    fun crashHandlingInstallsOneHandlerOnlyWhenEnabled() {
        // Disabled, the handler must stay the one there before.
        FeatureInitializer.CRASH_HANDLING.onCompleted(false)
        assertSame(previousHandler, Thread.getDefaultUncaughtExceptionHandler())
        FeatureInitializer.CRASH_HANDLING.onCompleted(true)
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(installed is CrashHandler)
        // A second enable must keep the same installed handler, neither replacing nor wrapping it.
        FeatureInitializer.CRASH_HANDLING.onCompleted(true)
        assertSame(installed, Thread.getDefaultUncaughtExceptionHandler())
    }

    @Test
    fun errorReportingSendsValidReportsNewestFirst() {
        val dir = InstrumentUtility.getInstrumentReportDir()!!
        // Four files: two valid logs, one without error_message and one without the error_log_
        // name prefix. Only new (timestamp 300) and old (timestamp 100) may be sent, in that
        // order.
        File(dir, "error_log_1.json").writeText("""{"timestamp":100,"error_message":"old"}""")
        File(dir, "error_log_2.json").writeText("""{"timestamp":300,"error_message":"new"}""")
        File(dir, "error_log_3.json").writeText("""{"timestamp":200}""")
        File(dir, "other_4.json").writeText("""{"timestamp":400,"error_message":"skip"}""")
        FeatureInitializer.ERROR_REPORTING.onCompleted(true)
        // single() fails unless exactly one task was queued.
        val future = scheduled.single()
        // The stored Runnable's this$0 field refers to the GraphRequestAsyncTask it belongs to.
        // The test reads that field by reflection to reach the request that would be sent.
        val task = future.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(future)
        val sent = JSONArray((task as GraphRequestAsyncTask).requests[0].graphObject!!.getString("error_reports"))
        // Each entry of error_reports is itself JSON text. It is wrapped in brackets and parsed as
        // a one-element array to read its error_message.
        assertEquals(listOf("new", "old"), (0 until sent.length()).map { JSONArray("[" + sent.getString(it) + "]").getJSONObject(0).getString("error_message") })
    }
}
