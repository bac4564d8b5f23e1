/*
 * A single Runnable packs many unrelated deferred actions, and the integer kind picks which one
 * runs when run() is called on whatever thread receives it. Each branch casts target and payload
 * to the types it needs and either does a small piece of work itself or forwards both to a helper.
 * Some branches carry failures onward instead of throwing: case 2 fails a task, case 11 swallows
 * scheduling errors so its latch is still released, and case 13 hands an exception to l. Cases 10
 * and 23 do the same thing with target and payload in swapped roles.
 */
package app.dispatch

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.L_2
import androidx.media3.exoplayer.B_2
import androidx.media3.exoplayer.C_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.G_2
import androidx.media3.exoplayer.b0_2
import androidx.media3.exoplayer.e0_2
import androidx.media3.exoplayer.g0_2
import androidx.media3.ui.PlayerView
import androidx.room.D_2
import com.google.android.datatransport.Priority
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.sdk.controller.v_2
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import app.analytics.ExoEventCallback
import app.components.ProviderHolder
import app.components.StateHolder
import app.concurrent.CallbackHolder
import app.dispatch2.IntentHandler
import app.dispatch2.ResultProvider
import app.providers.Deferred
import app.render.DispatchTask
import app.render.PlayerHolder
import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig
import app.render.TimelineHolder
import app.reporting.MetricsReporter
import app.scoring.ScoreListener
import app.session.SessionKey
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import app.task.ClickToDonateBinding
import com.google.android.datatransport.runtime.TransportContext
import app.transport.Session
import androidx.core.util.Consumer
import app.util.Diagnostics
import app.util.Platform
import app.util.ScoreHolder
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/** Runs one of several small deferred actions, chosen by [kind], on [target] with [payload]. */
class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    /**
     * The suppression covers the generic casts, such as TaskCompletionSource<Any?> and the
     * Consumer<Any?> in the else branch, which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // If the kind does not match the real types of target and payload, the cast throws
        // ClassCastException. Any kind outside 0 to 28 reaches the else branch, which treats
        // target as a Consumer.
        when (kind) {
            0 -> (target as FontCallback).onFontLoaded(payload as Typeface?)
            1 -> (target as IntentHandler).handle(payload as Intent?)
            2 -> {
                val completion = payload as TaskCompletionSource<Any?>
                val provider = target as ResultProvider
                // An Exception from compute() fails the task instead of escaping this thread, so
                // code waiting on the task sees the failure. Errors are not caught and still
                // propagate.
                try {
                    completion.setResult(provider.compute())
                } catch (error: Exception) {
                    completion.setException(error)
                }
            }
            3 -> Store.a(target as Int?, payload as String?)
            4 -> {
                val callback = target as ProviderHolder
                val deferred = payload as Deferred?
                if (callback.current !== ProviderHolder.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is taken, cleared and replaced by the new Deferred under one
                // lock, so it is handed out a single time. handle() then runs after the lock is
                // released.
                val provider = synchronized(callback) {
                    val p = callback.pendingHandler
                    callback.pendingHandler = null
                    callback.current = deferred
                    p
                }
                provider.handle(deferred)
            }
            5 -> {
                val holder = target as StateHolder
                val result = payload as Deferred
                synchronized(holder) {
                    // Until value exists, results wait unresolved in pending. After that, each
                    // result is resolved with get() at once and added to value.
                    if (holder.value == null) {
                        holder.pending.add(result)
                    } else {
                        holder.value.add(result.get())
                    }
                }
            }
            6 -> {
                val violation = payload as Violation
                // Logging first and then rethrowing makes the violation end the thread that runs
                // this branch, as the log message says.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String?}", violation)
                throw violation
            }
            7 -> {
                val queue = target as androidx.lifecycle.h_2
                val r = payload as Runnable
                // If offer() is refused, check throws IllegalStateException with this message. a()
                // is reached only after the runnable was accepted.
                check(queue.d.offer(r)) { "cannot enqueue any more runnables" }
                queue.a()
            }
            8 -> {
                val player = target as C_2
                val update = payload as G_2
                // update.b is subtracted from H on every update, but the rest of the work below
                // runs only when H reaches exactly zero.
                player.H -= update.b
                if (update.e) {
                    player.I = update.c
                    player.J = true
                }
                if (player.H == 0) {
                    val timeline = (update.f as b0_2).a
                    if (!player.g0.a.p() && timeline.p()) {
                        player.h0 = -1
                        player.i0 = 0L
                    }
                    if (!timeline.p()) {
                        // Hand each media source holder its timeline from the playlist.
                        val timelines = Arrays.asList(*(timeline as g0_2).h)
                        // The loop pairs timelines[i] with o[i] by index, so checkState is called
                        // first on the two sizes being equal.
                        Diagnostics.checkState(timelines.size == player.o.size)
                        for (i in timelines.indices) {
                            (player.o[i] as B_2).b = timelines[i] as L_2
                        }
                    }
                    var positionDiscontinuity = false
                    var discontinuityPositionMs = -9223372036854775807L
                    if (player.J) {
                        val info = update.f as b0_2
                        // A discontinuity is reported unless the period and position are unchanged.
                        if (info.b != player.g0.b || info.d != player.g0.s) {
                            positionDiscontinuity = true
                        }
                        if (positionDiscontinuity) {
                            // For an empty timeline or an ad period, info.d is used as it is.
                            // Otherwise g fills period for that uid and period.e is added. For
                            // example, info.d 5000 and period.e 2000 give 7000.
                            if (timeline.p() || info.b.isAd()) {
                                discontinuityPositionMs = info.d
                            } else {
                                val period = player.n
                                timeline.g(info.b.periodUid, period)
                                discontinuityPositionMs = info.d + period.e
                            }
                        }
                    }
                    // J is cleared before c0 is called, so the flag carries only into this single
                    // call.
                    player.J = false
                    player.c0(
                        update.f as b0_2, 1, positionDiscontinuity,
                        player.I, discontinuityPositionMs, -1, false
                    )
                }
            }
            9 -> {
                val msg = payload as e0_2
                try {
                    // The empty synchronized block takes and releases msg's monitor, so writes
                    // made under that monitor are visible here before delivery.
                    synchronized(msg) {}
                    try {
                        msg.a.d(msg.d, msg.e)
                    } finally {
                        // b(true) is in a finally block, so it runs whether d succeeds or throws.
                        msg.b(true)
                    }
                } catch (error: ExoPlaybackException) {
                    Diagnostics.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error)
                    // After logging, the checked ExoPlaybackException is rethrown as an unchecked
                    // RuntimeException.
                    throw RuntimeException(error)
                }
            }
            10 -> {
                val runnable = target as Runnable
                val db = payload as D_2
                try {
                    // db.b() runs after the runnable even if the runnable throws. The exception
                    // still propagates after b() returns.
                    runnable.run()
                } finally {
                    db.b()
                }
            }
            11 -> {
                val reporter = target as MetricsReporter
                try {
                    val transport = reporter.transport
                    val priority = Priority.HIGHEST
                    val context = (transport.context as TransportContext).withPriority(priority)
                    // Any exception while getting the transport or scheduling is swallowed, so the
                    // countDown below always runs and a thread waiting on the latch is released.
                    Session.instance().scheduler.schedule(context, 1)
                } catch (ignored: Exception) {}
                (payload as CountDownLatch).countDown()
            }
            12 -> {
                val holder = target as com.google.firebase.concurrent.a_2
                // The holder's thread priority and optional StrictMode policy are set on the
                // current thread before the payload runs. Nothing here restores them afterwards.
                android.os.Process.setThreadPriority(holder.c)
                val policy = holder.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
            }
            13 -> {
                val sync = target as Callable<*>
                val callback = payload as CallbackHolder
                val future = callback.future as com.google.firebase.concurrent.h_2<Any?>
                try {
                    // The value from call() is passed to k. Any Exception goes to l instead, so
                    // for exceptions nothing is thrown from this branch.
                    val value = sync.call()
                    future.k(value)
                } catch (error: Exception) {
                    future.l(error)
                }
            }
            14 -> {
                val core = target as com.google.firebase.crashlytics.internal.common.k_2
                val path = payload as String?
                core.c(path, false)
            }
            // Cases 15 to 22 only forward target and payload to static helpers of ad SDK classes.
            // No logic runs in this class.
            15 -> IronSourceThreadManager.b(target as Runnable?, payload as CountDownLatch?)
            16 -> v_2.i(target as v_2, payload as String?)
            17 -> v_2.r_2.a(target as v_2.r_2, payload as String?)
            18 -> UnityAdsImplementation.a(target as IUnityAdsLoadListener, payload as String?)
            19 -> BiddingBaseManager.a(target as BiddingBaseManager, payload as BiddingSignals?)
            20 -> BiddingBaseManager.b(target as BiddingBaseManager, payload as String?)
            21 -> ShowOperationState.b(target as ShowOperationState, payload as String?)
            22 -> ShowOperationState.d(target as ShowOperationState, payload as UnityAds.UnityAdsShowCompletionState?)
            23 -> {
                // This branch matches case 10 with the roles swapped: target is the D_2 and
                // payload is the Runnable.
                val db = target as D_2
                val runnable = payload as Runnable
                try {
                    runnable.run()
                } finally {
                    db.b()
                }
            }
            24 -> {
                // The score is read and delivered to the listener on whichever thread runs this
                // task.
                val score = (target as ScoreHolder).currentScore()
                (payload as ScoreListener).onScore(score)
            }
            25 -> {
                val key = (payload as SessionKey).key
                (target as com.google.firebase.database.core.x_2).m(key)
            }
            // If the view has no exo_image child, nothing happens. A null bitmap leaves the
            // ImageView without an image.
            26 -> (target as PlayerView).findViewById<ImageView>(androidx.media3.ui.R.id.exo_image)?.setImageBitmap(payload as Bitmap?)
            27 -> {
                val player = target as TimelineHolder
                val error = payload as androidx.media3.exoplayer.DecoderCounters
                // As in case 9, the empty synchronized block on the payload syncs memory with
                // writers that used its monitor. The event is then sent for the collector's
                // current period.
                synchronized(error) {}
                val listener = player.listener
                val sdkVersion = Platform.SDK_VERSION
                val collector = listener.a.r
                collector.send(
                    collector.eventTimeFor(collector.periodTracker.currentPeriodId as MediaPeriodId),
                    1013, ExoEventCallback(9)
                )
            }
            28 -> {
                val state = payload as AudioTrackConfig?
                val holder = ((target as ClickToDonateBinding).renderer as PlayerHolder).dispatcher
                val handler = holder.handler
                // The DispatchTask is posted only when a handler exists. With a null handler, the
                // config is dropped.
                handler?.post(DispatchTask(holder, state, 2))
            }
            else -> (target as Consumer<Any?>).accept(payload)
        }
    }
}
