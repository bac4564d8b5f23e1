/*
 * Runs DispatchTask under Robolectric with different kind numbers, each pairing a target with two
 * arguments, and checks the visible effect of run(). The effects checked are a completed task
 * source, a failure callback with a stopped executor, a view's visibility, a queue tracker's
 * contents, listener calls, a child view and an evaluated script. Every call builds a fresh
 * DispatchTask. Nothing is shared between tests except the application context, and within one
 * test the same waiting list is passed to two runs.
 */
package app.dispatch2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import androidx.emoji2.text.*
import androidx.fragment.app.*
import androidx.media3.common.*
import androidx.media3.exoplayer.Q
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import app.emoji.DefaultFontLoader
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.ironsource.*
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.*
import com.unity3d.ads.*
import com.unity3d.ironsourceads.*
import com.unity3d.mediation.*
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.webview.WebView
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Kind 0 completes the TaskCompletionSource even on failure: the handler's exception still
     * escapes run(), yet the task is already complete when the assertion runs.
     */
    @Test fun intentTaskCompletesEvenWhenTheHandlerThrows() {
        val done = TaskCompletionSource<Any?>()
        val handler = IntentHandler { throw IllegalStateException() }
        assertThrows(IllegalStateException::class.java) { DispatchTask(handler, 0, Intent(), done).run() }
        assertTrue(done.task.isComplete)
    }

    /**
     * Robolectric offers no downloadable font provider, so kind 1 reports the failure through
     * onFailed and shuts down the executor it was handed, leaving no idle worker thread.
     */
    @Test fun emojiLoadWithoutAFontProviderReportsAndStopsTheExecutor() {
        var failure: Throwable? = null
        val callback = object : EmojiCompat.MetadataRepoLoaderCallback() {
            override fun onLoaded(repo: MetadataRepo) {}
            override fun onFailed(t: Throwable?) { failure = t }
        }
        val executor = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
        DispatchTask(DefaultFontLoader(context), 1, callback, executor).run()
        assertEquals("EmojiCompat font provider not available on this device.", failure?.message)
        assertTrue(executor.isShutdown)
    }

    @Test fun operationStateIsAppliedAtMostOnce() {
        val view = View(context)
        val operation = a0_2(object : Fragment() { override fun getView() = view }, a0_2.State.GONE)
        val waiting = arrayListOf<Any?>(operation)
        // The first run, with the operation still in the waiting list, applies GONE to the
        // fragment's view. After the view is reset to VISIBLE, a second run with the same list
        // leaves it untouched.
        DispatchTask(waiting, 2, operation, null).run()
        assertEquals(View.GONE, view.visibility)
        view.visibility = View.VISIBLE
        DispatchTask(waiting, 2, operation, null).run()
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test fun queueUpdateFindsThePlayersPeriodAndItsTimeline() {
        val player = object : SimpleBasePlayer(Looper.getMainLooper()) {
            override fun getState() = State.Builder()
                .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
                .setPlaylist(listOf(MediaItemData.Builder("item").build())).build()
        }
        // The one-item playlist gives a timeline with a single period. Its uid with sequence 0 is
        // the playing period, while the reading id uses an unrelated uid and sequence 1.
        val playing = MediaPeriodId(player.currentTimeline.getUidOfPeriod(0), 0L)
        val reading = MediaPeriodId(Any(), 1L)
        val queue = Q(Q.Collector(player))
        // Kind 4 receives a list builder that already holds the playing period, plus the reading
        // period. The tracker ends with that list as its queue, the playing period as current and
        // a map from it to the player's own timeline.
        DispatchTask(queue, 4, ImmutableList.builder<MediaPeriodId>().add(playing), reading).run()
        with(queue.c.queueTracker) {
            assertEquals(listOf(playing), this.queue)
            assertEquals(reading, readingPeriod)
            assertEquals(playing, currentPeriod)
            assertEquals(mapOf(playing to player.currentTimeline), timelines)
        }
    }

    @Test fun adCallbacksReachTheirTargets() {
        val got = mutableListOf<Any?>()
        // Every listener appends what it receives to got in run order, so a single equality check
        // proves that each kind reached its target with unchanged arguments.
        fun rec(vararg values: Any?) = got.addAll(values)
        // The order of args must match the order in which the dispatches below record them: index
        // 0 for kind 5, index 1 for kind 6, and so on.
        val args = listOf(vg(), ImpressionData(), LevelPlayAdInfo("unit", "BANNER"), LevelPlayAdError("unit", 1, "none"), AdapterNativeAdData(),
            AdapterNativeAdViewBinder(), Robolectric.buildActivity(Activity::class.java).get(), "placement", "value",
            View(context), View(context), UnityAds.UnityAdsLoadError.NO_FILL, "none", UnityAds.UnityAdsInitializationError.INTERNAL_ERROR, "failed")
        val (layout, params, web) = Triple(x5(context), FrameLayout.LayoutParams(1, 2), WebView(context))
        listOf(
            DispatchTask(c7(), 5, rj { rec(it) }, args[0]),
            DispatchTask(d5_2(), 6, ImpressionDataListener { rec(it) }, args[1]),
            DispatchTask(dl { i, e -> rec(i, e) }, 7, args[2], args[3]),
            DispatchTask(en { d, b -> rec(d, b) }, 8, args[4], args[5]),
            DispatchTask(gl { a, p -> rec(a, p) }, 9, args[6], args[7]),
            DispatchTask(q4(), 10, args[8], q4.d_2 { rec(it) }),
            DispatchTask(w6 { a, b -> rec(a, b) }, 13, args[9], args[10]),
            DispatchTask(LoadOperationState { e, m -> rec(e, m) }, 15, args[11], args[12]),
            DispatchTask(IUnityAdsInitializationListener { e, m -> rec(e, m) }, 16, args[13], args[14]),
            DispatchTask(InitRequest(), 11, context, InitListener { rec("init") }),
            DispatchTask(context, 12, LevelPlayInitRequest.Builder("key").build(), object : LevelPlayInitListener {
                override fun onInitFailed(error: LevelPlayInitError) {}
                override fun onInitSuccess(configuration: LevelPlayConfiguration) { rec(configuration.javaClass) }
            }),
            DispatchTask(layout, 14, args[9], params),
            DispatchTask(web, 17, "1+1", ValueCallback<String> {})
        ).forEach { it.run() }
        // Kinds 11 and 12 record a marker string and the configuration's class rather than their
        // arguments, so those entries come after args.
        assertEquals(args + listOf("init", LevelPlayConfiguration::class.java), got)
        // Kind 14 adds the view to the layout using the given params, so its first child holds
        // that very LayoutParams object.
        assertSame(params, layout.getChildAt(0).layoutParams)
        // Kind 17 passes the script to the WebView for evaluation, and Robolectric's shadow keeps
        // the last script it was given.
        assertEquals("1+1", shadowOf(web).lastEvaluatedJavascript)
    }
}
