/*
 * Exercises DispatchRunnable under Robolectric by running one kind at a time, synchronously, with
 * a target and a payload. Each test then checks what the target received: task and future
 * completion, one-time holders, executors, playback updates, player messages, audio and image
 * callbacks, report flushing and plain forwarding. Every test builds its own targets; the only
 * shared state is the static Store.listener and the Session set by later tests.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.*
import android.widget.ImageView
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.h_2
import androidx.media3.common.L_2
import androidx.media3.exoplayer.*
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.ui.PlayerView
import androidx.room.D_2
import app.analytics.ExoEventCallback
import app.components.*
import app.concurrent.CallbackHolder
import app.dispatch2.ResultProvider
import app.providers.Deferred
import app.render.*
import app.reporting.MetricsReporter
import app.task.ClickToDonateBinding
import app.transport.Session
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.concurrent.h_2 as FirebaseFuture
import com.ironsource.sdk.controller.v_2
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import java.io.IOException
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    /**
     * Builds and runs one DispatchRunnable on the calling thread, so every effect is visible on
     * the next line.
     */
    private fun run(kind: Int, target: Any?, payload: Any?) = DispatchRunnable(kind, target, payload).run()

    @Test fun completionAndProviderKinds() {
        val boom = IOException("boom")
        val tasks = List(2) { TaskCompletionSource<Any?>() }
        // Kind 2 calls the provider and completes the task with its value, or with the thrown
        // exception as in the second call.
        run(2, ResultProvider { 7 }, tasks[0])
        run(2, ResultProvider { throw boom }, tasks[1])
        assertEquals(listOf(7, boom), listOf(tasks[0].task.result, tasks[1].task.exception))
        // 4: set once, and the pending handler hears of it
        val holder = ProviderHolder()
        var heard: Deferred? = null
        holder.pendingHandler = ProviderHolder.Handler { heard = it }
        val deferred = Deferred { "v" }
        run(4, holder, deferred)
        assertSame(deferred, heard)
        // A second set on the same holder throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { run(4, holder, deferred) }
        // 5: queued until the set is resolved, then resolved into it
        val set = StateHolder()
        // Before value is assigned, the deferred only lands in pending.
        run(5, set, deferred)
        assertEquals(setOf(deferred), set.pending)
        set.value = HashSet()
        // Once value holds a set, a new deferred's result, "w", goes straight into it.
        run(5, set, Deferred { "w" })
        assertEquals(setOf<Any?>("w"), set.value)
        // 13: the future gets the value or the failure
        val futures = List(2) { FirebaseFuture<Any?>() }
        run(13, Callable { 5 }, CallbackHolder(futures[0]))
        run(13, Callable<Any?> { throw boom }, CallbackHolder(futures[1]))
        assertEquals(5, futures[0].get())
        assertSame(boom, assertThrows(ExecutionException::class.java) { futures[1].get() }.cause)
    }

    @Test fun executorKinds() {
        var ran = 0
        run(7, h_2(), Runnable { ran++ })
        assertEquals(1, ran)
        // 10: Room's executor starts the next task when the last ends, even by throwing
        val submitted = ArrayDeque<Runnable>()
        val executor = D_2 { submitted.add(it) }
        val order = mutableListOf<String>()
        executor.execute { order += "a"; throw IllegalStateException() }
        executor.execute { order += "b" }
        // The second task is held back while the first is pending, so only one reaches the
        // underlying queue.
        assertEquals(1, submitted.size)
        // The first task's exception reaches the caller, yet the second has already been handed
        // on, since the next removeFirst finds it.
        assertThrows(IllegalStateException::class.java) { submitted.removeFirst().run() }
        submitted.removeFirst().run()
        assertEquals(listOf("a", "b"), order)
    }

    @Test fun playbackInfoUpdate() {
        val child = L_2().apply { periods["p0"] = 2000L }
        val playlist = g0_2(child)
        val reported = mutableListOf<List<Any?>>()
        val player = object : C_2() {
            // Records the info, jump flag, reason and position of each call before the normal
            // handling runs.
            override fun c0(info: b0_2, r: Int, jump: Boolean, reason: Int, positionMs: Long, i: Int, repeat: Boolean) {
                reported += listOf(info, jump, reason, positionMs)
                super.c0(info, r, jump, reason, positionMs, i, repeat)
            }
        }
        player.g0 = b0_2(L_2(), MediaPeriodId("old"), 0, 0)
        player.o += B_2()
        player.H = 2
        // Each update is one kind-8 dispatch whose payload carries the info, the jump flag and the
        // reason.
        fun update(info: b0_2, jump: Boolean, reason: Int) = run(8, player, G_2(info).apply { b = 1; e = jump; c = reason })
        // Only the last of two acks applies the batch; a content period adds its offset
        val seek = b0_2(playlist, MediaPeriodId("p0"), 5000, 0)
        update(seek, true, 2)
        assertEquals(0, reported.size)
        // The second one reports the seek at 7000: the 5000 ms seek plus the 2000 stored for
        // period p0 in the child.
        update(seek, false, 0)
        assertSame(child, (player.o[0] as B_2).b)
        // Empty after non-empty resets the masking; an ad reports its own position
        player.H = 1; player.h0 = 3; player.i0 = 9
        val empty = b0_2(L_2(), MediaPeriodId("p1"), 300, 0)
        update(empty, true, 1)
        // After the empty update, h0 and i0 are back at -1 and 0, and the empty info is reported
        // at its own 300.
        assertEquals(-1, player.h0)
        assertEquals(0L, player.i0)
        // A MediaPeriodId with ad indices is reported at its own 400, without the 2000 offset.
        val ad = b0_2(playlist, MediaPeriodId("p0", 0, 0, 0), 400, 0)
        player.H = 1
        update(ad, true, 1)
        assertEquals(listOf(listOf(seek, true, 2, 7000L),
            listOf(empty, true, 1, 300L), listOf(ad, true, 1, 400L)), reported)
    }

    @Test fun playerMessage() {
        var got: Any? = null
        val message = e0_2({ type, payload -> got = type to payload }, 4, "payload")
        // Kind 9 with a null target delivers the message's type 4 and its payload to the handler
        // and marks the message delivered.
        run(9, null, message)
        assertEquals(4 to "payload", got)
        assertTrue(message.isDelivered)
        val failure = ExoPlaybackException.createForUnexpected(RuntimeException())
        val failing = e0_2({ _, _ -> throw failure }, 1, "")
        // A failure thrown by the handler comes back wrapped in a RuntimeException, and the
        // message is still marked processed.
        assertSame(failure, assertThrows(RuntimeException::class.java) { run(9, null, failing) }.cause)
        assertTrue(failing.isProcessed)
    }

    @Test fun audioKinds() {
        val context = RuntimeEnvironment.getApplication()
        val view = PlayerView(context)
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        run(26, view, bitmap)
        assertSame(bitmap, (view.findViewById<ImageView>(androidx.media3.ui.R.id.exo_image)!!.drawable as BitmapDrawable).bitmap)
        // 27: audio disabled reaches the collector's listeners, timed for the playing period
        val player = C_2()
        player.r.periodTracker.currentPeriodId = MediaPeriodId("p")
        val events = mutableListOf<EventTime>()
        player.r.listeners += ExoEventCallback.Listener { events += it }
        // Kind 27 with DecoderCounters yields exactly one event, timed for the period the tracker
        // marks as current.
        run(27, TimelineHolder(null, C_2.ComponentListener(player)), DecoderCounters())
        assertEquals(MediaPeriodId("p"), events.single().mediaPeriodId)
        // 28: the track config is posted to the renderer's listener; with no handler it is dropped
        val configs = mutableListOf<AudioTrackConfig>()
        val listener = object : C_2.ComponentListener(player) {
            override fun onAudioTrackInitialized(config: AudioTrackConfig) { configs += config }
        }
        val binding = ClickToDonateBinding()
        val config = AudioTrackConfig(2, 44100, 12, false, false, 4096)
        for (handler in listOf(null, Handler(Looper.getMainLooper()))) {
            binding.renderer = PlayerHolder(TimelineHolder(handler, listener))
            run(28, binding, config)
        }
        // Posting is asynchronous, so the main looper is idled before checking. One config means
        // the pass without a handler added nothing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(config), configs)
    }

    @Test fun reportFlush() {
        val transport = TransportContext.builder().setBackendName("cct").build()
        val reporter = MetricsReporter(MetricsReporter.Transport(transport))
        // Before the runtime starts the failure is swallowed and the waiter still released
        val latch = CountDownLatch(1)
        run(11, reporter, latch)
        assertEquals(0L, latch.count)
        val scheduled = mutableListOf<Any>()
        // From here on, Session uses a scheduler that only records each context and attempt.
        Session.initialize(object : WorkScheduler {
            override fun schedule(context: TransportContext, attempt: Int) { scheduled += context to attempt }
            override fun schedule(context: TransportContext, attempt: Int, force: Boolean) = schedule(context, attempt)
        })
        run(11, reporter, CountDownLatch(1))
        // One flush schedules the transport's context at HIGHEST priority with attempt 1.
        assertEquals(listOf(transport.withPriority(Priority.HIGHEST) to 1), scheduled)
    }

    @Test fun forwardingKindsReachTheirTargets() {
        val violation = object : Violation(Fragment(), "v") {}
        assertSame(violation, assertThrows(Violation::class.java) { run(6, "tag", violation) })
        val got = mutableListOf<Any?>()
        // An unknown kind, 99, hands the payload to the target Consumer.
        run(99, Consumer<Any?> { got += it }, "else")
        Store.listener = java.util.function.BiConsumer { id, result -> got.add(id to result) }
        // Kind 3 passes the target 1 as id and the payload as result to the static Store.listener.
        run(3, 1, "store")
        val released = CountDownLatch(1)
        // Kind 15 runs the Runnable and counts the latch down.
        run(15, Runnable { got += "task" }, released)
        run(16, object : v_2() { override fun i(s: String?) { got += s } }, "v")
        run(17, object : v_2.r_2() { override fun a(s: String?) { got += s } }, "r")
        run(18, IUnityAdsLoadListener { got += it }, "placement")
        val signals = BiddingSignals()
        val bids = object : BiddingBaseManager() {
            override fun a(s: BiddingSignals?) { got += s }
            override fun b(s: String?) { got += s }
        }
        val show = object : ShowOperationState() {
            override fun b(s: String?) { got += s }
            override fun d(s: UnityAdsShowCompletionState?) { got += s }
        }
        // Kinds 19 and 20 reach the two overridden methods of the bidding target, and 21 and 22
        // the two of the show state.
        run(19, bids, signals); run(20, bids, "token"); run(21, show, "shown"); run(22, show, UnityAdsShowCompletionState.COMPLETED)
        assertEquals(0L, released.count)
        // The expected order is the dispatch order, showing that each kind calls its target
        // synchronously.
        assertEquals(listOf("else", 1 to "store", "task", "v", "r", "placement", signals, "token", "shown", UnityAdsShowCompletionState.COMPLETED), got)
    }
}
