/*
 * Adapts the platform MeasurementManager's executor-and-OutcomeReceiver calls into suspend
 * functions. In getMeasurementApiStatus, registerSource and registerTrigger, the coroutine stays
 * suspended until the receiver reports a result or an error. The executor passed to each call runs
 * the callback on whatever thread delivers it, with no thread switch. One manager is fetched in
 * the constructor and shared by all calls.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.InputEvent

import androidx.annotation.RequiresApi
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest

import com.ironsource.J0_2

import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {
    /**
     * The !! makes construction throw NullPointerException when the system returns no
     * MeasurementManager, so no instance exists without a manager.
     */
    @JvmField
    val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)!!

    /**
     * The Int delivered to the receiver's result callback becomes the return value. An error
     * passed to the receiver resumes the coroutine by throwing that exception.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        measurementManager.getMeasurementApiStatus({ it.run() }, continuation.asOutcomeReceiver())
    }

    // Always fails with a NullPointerException.
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    suspend fun deleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Any> {
            J0_2.e()
            throw NullPointerException()
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        // The resumed value is discarded, so the function returns Unit once registration succeeds.
        // The inputEvent is forwarded unchanged, including null.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(
                attributionSource,
                inputEvent,
                { it.run() },
                continuation.asOutcomeReceiver()
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    suspend fun registerTrigger(trigger: Uri) {
        // Suspends until the manager reports completion, then returns Unit; a reported error is
        // rethrown from this call.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(trigger, { it.run() }, continuation.asOutcomeReceiver())
        }
    }

    // Always fails with a NullPointerException.
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
        suspendCancellableCoroutine<Any> {
            J0_2.q()
            throw NullPointerException()
        }
    }

    // Always fails with a NullPointerException.
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
        suspendCancellableCoroutine<Any> {
            J0_2.r()
            throw NullPointerException()
        }
    }
}
