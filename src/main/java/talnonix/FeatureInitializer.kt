package talnonix

import android.util.Log

import com.facebook.C_2
import com.facebook.f
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.K_2
import com.facebook.internal.g_2
import com.facebook.internal.n_2
import com.facebook.internal.s_2
import com.facebook.l_2
import com.facebook.w_2
import com.facebook.x_2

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
 * Runs one of three routines in b, chosen by mode: 0 installs crash handling, 1 uploads stored
 * error reports, any other value starts monitoring. All do nothing when enabled is false.
 */
class FeatureInitializer(@JvmField val mode: Int) : n_2 {

    override fun b(enabled: Boolean) {
        when (mode) {
            0 -> {
                if (!enabled) {
                    return
                }

                // Install the uncaught exception handler once
                synchronized(CrashHandler.lock) {
                    // Runs before the handler check, so it still happens on a repeat call.
                    if (C_2.c()) {
                        CrashReports.process()
                    }
                    // Checking and assigning under CrashHandler.lock means two concurrent calls
                    // cannot both install a handler.
                    if (CrashHandler.instance != null) {
                        Log.w("h2.d", "Already enabled!")
                    } else {
                        val previousExceptionHandler =
                            Thread.getDefaultUncaughtExceptionHandler()
                        val previousExceptionHandler1 = previousExceptionHandler
                        // The handler that was the default is handed to CrashHandler before being
                        // replaced.
                        CrashHandler.instance = CrashHandler(previousExceptionHandler1)
                        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                    }
                }

                //Crash Shield
                if (s_2.b(Feature.CrashShield)) {
                    com.facebook.share.internal.d_2.a = true
                    if (C_2.c() && !K_2.x()) {
                        val directory = com.google.firebase.b_2.o()
                        // A null directory is treated as having no files.
                        val files = directory?.listFiles(ReportFileFilter.CRASH_SHIELD) ?: emptyArray()
                        val requests = ArrayList<l_2>()
                        val length = files.size
                        for (file in 0 until length) {
                            val report = com.facebook.share.internal.e_2.r(files[file])
                            if (report.a()) {
                                val publishParams = JSONObject()

                                // A report whose JSON cannot be built is skipped; the rest are
                                // still sent.
                                try {
                                    publishParams.put("crash_shield", report.toString())
                                    val crashshieldDetailUrl = String.format(
                                        "%s/instruments",
                                        com.facebook.n_2.c()
                                    )
                                    val request = l_2.o(null, crashshieldDetailUrl, publishParams, f(report, 1))

                                    requests.add(request)
                                } catch (e: JSONException) {
                                }
                            }
                        }

                        // No batch is sent when no file passed report.a().
                        if (!requests.isEmpty()) {
                            val currentRequests = x_2(requests)

                            g_2.g(currentRequests)

                            w_2(currentRequests).executeOnExecutor(com.facebook.n_2.d())
                        }
                    }

                    // Set even when nothing was uploaded or the upload branch was skipped.
                    CrashShieldHandler.enabled = true
                }

                s_2.b(Feature.ThreadCheck)
            }
            1 -> {
                // Collect stored error reports and upload them
                if (enabled) {
                    if (C_2.c() && !K_2.x()) {
                        val directory = com.google.firebase.b_2.o()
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
                            // A file whose JSON cannot be read leaves timestamp null, so it is
                            // dropped below.
                            val reportJson = com.google.firebase.b_2.L(name)
                            if (reportJson != null) {
                                report.timestamp = reportJson.optLong("timestamp", 0L)
                                report.errorMessage = reportJson.optString("error_message", null)
                            }
                            // Only reports with both a message and a timestamp are sent.
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        val comparator = ErrorReportComparator.INSTANCE
                        if (reports.size > 1) {
                            Collections.sort(reports, comparator)
                        }
                        val array = JSONArray()
                        // Caps the upload at 1000 reports, taken from the front of the sorted
                        // list.
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        // Also called with an empty array when no report qualified.
                        com.google.firebase.b_2.M("error_reports", array, f(reports, 3))
                    }
                }
            }
            else -> {
                // Start the periodic monitor once
                if (enabled) {
                    val monitorClass = MonitorManager::class.java
                    synchronized(monitorClass) {
                        if (!CrashShieldHandler.isDisabled(monitorClass)) {
                            try {
                                // getAndSet lets only the first call proceed. The flag is set
                                // before scheduling, so a failed schedule is not retried.
                                if (!MonitorManager.started.getAndSet(true)) {
                                    if (C_2.c()) {
                                        MonitorManager.processReports()
                                    }
                                    if (!CrashShieldHandler.isDisabled(MonitorScheduler::class.java)) {
                                        try {
                                            // The first run is immediate, then every 500 ms.
                                            MonitorScheduler.executor.scheduleAtFixedRate(
                                                MonitorScheduler.task,
                                                0L,
                                                500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            CrashShieldHandler.handleThrowable(MonitorScheduler::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                // Throwables go to CrashShieldHandler instead of reaching the
                                // caller.
                                CrashShieldHandler.handleThrowable(monitorClass, e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared instances, one for each mode.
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
