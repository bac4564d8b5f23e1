/*
 * Implements FeatureManager.Callback, and the companion exposes one shared instance for each mode.
 * Crash handling is installed under CrashHandler.lock; when the CrashShield feature is on,
 * crash-shield report files are also turned into one batch of POST requests sent asynchronously.
 * Error reporting reads stored report files, keeps those that carry a message and a timestamp,
 * sorts them and uploads at most 1000. Monitoring uses an atomic flag, so the 500 ms scheduler is
 * started at most once per process.
 */
package talnonix

import android.util.Log

import com.facebook.f
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.Utility
import com.facebook.internal.g_2
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentData
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentUtility

import crashhandler.CrashHandler
import crashhandler.CrashReports
import crashshield.CrashShieldHandler
import errorreport.ErrorReport
import errorreport.ErrorReportComparator
import errorreport.ErrorReportFilter
import monitor.MonitorManager
import monitor.MonitorScheduler

import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of three routines in onCompleted, chosen by mode: 0 installs crash handling, 1 uploads stored
 * error reports, any other value starts monitoring. All do nothing when enabled is false.
 */
class FeatureInitializer(@JvmField val mode: Int) : FeatureManager.Callback {

    /**
     * A false enabled makes every branch return without side effects.
     */
    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            0 -> {
                if (!enabled) {
                    return
                }

                // Install the uncaught exception handler once
                synchronized(CrashHandler.lock) {
                    // This runs before the installed-check, so stored crash reports are processed
                    // on every call, not only the first.
                    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                        CrashReports.process()
                    }
                    // Because the check and the assignment both happen under the lock, a second
                    // callback cannot install a second handler; it only logs a warning.
                    if (CrashHandler.instance != null) {
                        Log.w("h2.d", "Already enabled!")
                    } else {
                        // The previous default handler is captured before it is replaced and given
                        // to the new CrashHandler's constructor.
                        val previousExceptionHandler =
                            Thread.getDefaultUncaughtExceptionHandler()
                        val previousExceptionHandler1 = previousExceptionHandler
                        CrashHandler.instance = CrashHandler(previousExceptionHandler1)
                        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                    }
                }

                //Crash Shield
                if (FeatureManager.isEnabled(Feature.CrashShield)) {
                    com.facebook.share.internal.d_2.a = true
                    // Crash-shield reports are uploaded only when automatic event logging is on
                    // and data processing is not restricted.
                    if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                        val directory = InstrumentUtility.getInstrumentReportDir()
                        // A missing directory and a null listFiles result both become an empty
                        // array, so the loop simply does not run.
                        val files = directory?.listFiles(ReportFileFilter.CRASH_SHIELD) ?: emptyArray()
                        val requests = ArrayList<GraphRequest>()
                        val length = files.size
                        for (file in 0 until length) {
                            // Files whose loaded report is not valid produce no request.
                            val report = InstrumentData.Builder.load(files[file])
                            if (report.isValid) {
                                val publishParams = JSONObject()

                                try {
                                    // If building the JSON throws, the exception is dropped and
                                    // only that file's request is left out.
                                    publishParams.put("crash_shield", report.toString())
                                    // For an application id "123" this yields the graph path
                                    // "123/instruments".
                                    val crashshieldDetailUrl = String.format(
                                        "%s/instruments",
                                        FacebookSdk.getApplicationId()
                                    )
                                    val request = GraphRequest.newPostRequest(null, crashshieldDetailUrl, publishParams, f(report, 1))

                                    requests.add(request)
                                } catch (e: JSONException) {
                                }
                            }
                        }

                        // No batch is sent when no file passed report.isValid.
                        if (!requests.isEmpty()) {
                            // All requests for this call go out together in one batch.
                            val currentRequests = GraphRequestBatch(requests)

                            g_2.g(currentRequests)

                            // The batch runs asynchronously on the SDK executor, so onCompleted
                            // returns without waiting for the uploads.
                            GraphRequestAsyncTask(currentRequests).executeOnExecutor(FacebookSdk.getExecutor())
                        }
                    }

                    // This flag is set whenever the CrashShield feature is on, even if the upload
                    // was skipped or no file qualified.
                    CrashShieldHandler.enabled = true
                }

                FeatureManager.isEnabled(Feature.ThreadCheck)
            }
            1 -> {
                // Collect stored error reports and upload them
                if (enabled) {
                    // Uses the same gating as the crash-shield upload: auto-logging on and data
                    // processing not restricted.
                    if (FacebookSdk.getAutoLogAppEventsEnabled() && !Utility.isDataProcessingRestricted) {
                        val directory = InstrumentUtility.getInstrumentReportDir()
                        var i = 0
                        val files: Array<File>
                        if (directory != null) {
                            files = directory.listFiles(ErrorReportFilter.FILTER)
                        } else {
                            files = emptyArray()
                        }
                        val reports = ArrayList<ErrorReport>()
                        val length = files.size
                        for (index in 0 until length) {
                            val file = files[index]
                            val report = ErrorReport()
                            val name = file.name
                            report.filename = name
                            // The file is looked up by its bare name, not by the full path in
                            // file.
                            val reportJson = InstrumentUtility.readFile(name, true)
                            if (reportJson != null) {
                                // When the JSON is readable, a missing timestamp becomes 0 rather
                                // than null, so in that case only a missing error_message removes
                                // the report below.
                                report.timestamp = reportJson.optLong("timestamp", 0L)
                                report.errorMessage = reportJson.optString("error_message", null)
                            }
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        val comparator = ErrorReportComparator.INSTANCE
                        // Sorting is skipped for zero or one report, since the order cannot
                        // change.
                        if (reports.size > 1) {
                            Collections.sort(reports, comparator)
                        }
                        val array = JSONArray()
                        // Only the first 1000 reports in comparator order are sent; for example,
                        // with 1500 valid reports, the last 500 are left out.
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        // This is called even when no report qualified, in which case the array is
                        // empty.
                        InstrumentUtility.sendReports("error_reports", array, f(reports, 3))
                    }
                }
            }
            else -> {
                // Start the periodic monitor once
                if (enabled) {
                    val monitorClass = MonitorManager::class.java
                    // Locking on the MonitorManager class object serializes concurrent callbacks
                    // for this branch.
                    synchronized(monitorClass) {
                        if (!CrashShieldHandler.isDisabled(monitorClass)) {
                            try {
                                // Only the first caller sees false. The flag stays true even if a
                                // later step throws, so the monitor is never started a second
                                // time.
                                if (!MonitorManager.started.getAndSet(true)) {
                                    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                        MonitorManager.processReports()
                                    }
                                    if (!CrashShieldHandler.isDisabled(MonitorScheduler::class.java)) {
                                        try {
                                            // The first run is immediate, and the task then
                                            // repeats every 500 ms at a fixed rate.
                                            MonitorScheduler.executor.scheduleAtFixedRate(
                                                MonitorScheduler.task,
                                                0L,
                                                500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            // A failure to schedule is reported against
                                            // MonitorScheduler, not MonitorManager.
                                            CrashShieldHandler.handleThrowable(MonitorScheduler::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                // Any other throwable in this block is handed to
                                // CrashShieldHandler with the MonitorManager class.
                                CrashShieldHandler.handleThrowable(monitorClass, e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These are the only shared instances. MONITORING passes 2, which falls into the else branch
     * of onCompleted.
     */
    companion object {
        @JvmField
        val CRASH_HANDLING = FeatureInitializer(0)

        @JvmField
        val ERROR_REPORTING = FeatureInitializer(1)

        @JvmField
        val MONITORING = FeatureInitializer(2)
    }

}
