/*
 * Wraps a receiver, a kind code and two arguments in a Runnable, so a call can be posted to an
 * executor or handler and dispatched later through a single switch. On each run the three values
 * are cast to the types that kind expects before the matching code is called. Building a task with
 * a kind whose argument types don't match makes run throw ClassCastException. Kinds 0 to 4 handle
 * intent completion, emoji font loading, fragment operations, view transitions and media period
 * bookkeeping. Kinds 5 to 17 forward to static helpers, and any other kind sets up a surface sync
 * group.
 */
package app.dispatch2

import android.view.SurfaceControl
import android.window.SurfaceSyncGroup
import app.emoji.DefaultFontLoader
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import app.sync.SurfaceSyncHolder
import app.tracking.PeriodQueueTracker
import androidx.media3.common.util.Assertions
import com.ironsource.q4.c
import com.ironsource.uj
import com.ironsource.ul
import com.ironsource.x5

// Runs one of several deferred callbacks, selected by kind.
class DispatchTask(
    val target: Any?,
    val kind: Int,
    val arg: Any?,
    val extra: Any?
) : Runnable {
    override fun run() {
        val receiver = target
        val firstArg = arg
        val secondArg = extra
        // The kind picks both the casts and the call. Any value not listed, negatives included,
        // falls through to the surface sync branch at the end.
        when (kind) {
            0 -> {
                val intent = firstArg as android.content.Intent
                val completion = secondArg as com.google.android.gms.tasks.TaskCompletionSource<Any?>
                val handler = receiver as IntentHandler
                try {
                    handler.handleIntent(intent)
                } finally {
                    // The completion result is set to null in finally, so whoever waits on the
                    // task is released even when handleIntent throws. The exception still
                    // propagates out of run.
                    completion.setResult(null)
                }
            }
            1 -> {
                receiver as DefaultFontLoader
                val loadCallback = firstArg as androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
                val executor = secondArg as java.util.concurrent.ThreadPoolExecutor
                try {
                    // A null lookup result becomes a RuntimeException, so a missing provider is
                    // reported through the same catch block as any other failure.
                    val providerEntry = com.facebook.appevents.n_2.k(receiver.context)
                        ?: throw java.lang.RuntimeException("EmojiCompat font provider not available on this device.")
                    val activeCompat = providerEntry.b as androidx.emoji2.text.o_2
                    // The executor is written into f while holding the lock object in d, and this
                    // happens before load is called.
                    synchronized(activeCompat.d) { activeCompat.f = executor }
                    (providerEntry.b as androidx.emoji2.text.EmojiCompat.MetadataRepoLoader).load(
                        androidx.emoji2.text.j_2(loadCallback, executor)
                    )
                } catch (failure: Throwable) {
                    // Any failure, the missing provider included, is reported once to the
                    // callback. The executor is then shut down, so it accepts no further work.
                    loadCallback.onFailed(failure)
                    executor.shutdown()
                }
            }
            2 -> {
                val animators = receiver as java.util.ArrayList<Any?>
                val operation = firstArg as androidx.fragment.app.a0_2
                // Only operations still in the list are applied. Because the operation is removed
                // first, a second run for the same operation does nothing.
                if (animators.contains(operation)) {
                    animators.remove(operation)
                    val displayedView = operation.c.view
                    val finalValue = operation.a
                    finalValue.applyState(displayedView)
                }
            }
            3 -> {
                val inflater = receiver as androidx.fragment.app.i_2
                val viewToFinish = firstArg as android.view.View
                val effectsController = secondArg as androidx.fragment.app.d_2
                // The view transition on the inflater's container is ended before the controller's
                // d() is called.
                inflater.a.endViewTransition(viewToFinish)
                effectsController.d()
            }
            4 -> {
                val player = receiver as androidx.media3.exoplayer.Q
                val replacementTimelines = (firstArg as com.google.common.collect.ImmutableList.Builder<*>).build()
                val host = player.c
                val controller = host.player
                val replacementTarget = host.queueTracker
                // The queue is replaced by an immutable copy, so later changes to any list held
                // elsewhere don't reach the tracker.
                replacementTarget.queue = com.google.common.collect.ImmutableList.copyOf(replacementTimelines)
                // With an empty list, the playing and reading periods keep their previous values.
                // Otherwise the first entry becomes the playing period and extra becomes the
                // reading period.
                if (replacementTimelines.isNotEmpty()) {
                    replacementTarget.playingPeriod = replacementTimelines[0] as MediaPeriodId
                    replacementTarget.readingPeriod = secondArg as MediaPeriodId
                }
                // The current period is computed only when none is set yet. It is derived from the
                // controller, the new queue, the playing period and the tracker's period object.
                if (replacementTarget.currentPeriod == null) {
                    replacementTarget.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        controller,
                        replacementTarget.queue as com.google.common.collect.ImmutableList<MediaPeriodId>,
                        replacementTarget.playingPeriod as MediaPeriodId?,
                        replacementTarget.period as androidx.media3.common.Timeline.Period
                    )
                }
                // Every pass ends by refreshing the tracker's timelines from the player's current
                // timeline, whether or not the queue was empty.
                replacementTarget.updateTimelines(
                    (controller as androidx.media3.common.Player).currentTimeline
                )
            }
            // Kinds 5 to 17 only cast the three values and pass them, in receiver, arg, extra
            // order, to a static helper.
            5 -> {
                val adapterLayer = receiver as com.ironsource.c7
                val sdkLogListener = firstArg as com.ironsource.rj
                val cachedMessage = secondArg as com.ironsource.vg
                com.ironsource.c7.b(adapterLayer, sdkLogListener, cachedMessage)
            }
            6 -> {
                val listenerTypes = receiver as com.ironsource.d5_2
                val eventConsumer = firstArg as com.ironsource.mediationsdk.impressionData.ImpressionDataListener
                val eventArgs = secondArg as com.ironsource.mediationsdk.impressionData.ImpressionData
                com.ironsource.d5_2.b(listenerTypes, eventConsumer, eventArgs)
            }
            7 -> {
                val adCompletion = receiver as com.ironsource.dl
                val callback = firstArg as com.unity3d.mediation.LevelPlayAdInfo
                val placementId = secondArg as com.unity3d.mediation.LevelPlayAdError
                com.ironsource.dl.o(adCompletion, callback, placementId)
            }
            8 -> {
                val adapterClient = receiver as com.ironsource.en
                val baseListener = firstArg as com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
                // This statement only checks the type. Afterwards secondArg is smart-cast, so it
                // can be passed directly below.
                secondArg as com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
                com.ironsource.en.P(adapterClient, baseListener, secondArg)
            }
            9 -> {
                val factory = receiver as com.ironsource.gl
                val addController = firstArg as android.app.Activity
                val container = secondArg as String
                com.ironsource.gl.r(factory, addController, container)
            }
            10 -> {
                c.b(
                    receiver as com.ironsource.q4,
                    firstArg as String,
                    secondArg as com.ironsource.q4.d_2
                )
            }
            11 -> {
                val requestConfig = receiver as com.unity3d.ironsourceads.InitRequest
                val nativeCallback = firstArg as android.content.Context
                val chainedCallback = secondArg as com.unity3d.ironsourceads.InitListener
                uj.d(requestConfig, nativeCallback, chainedCallback)
            }
            12 -> {
                ul.d(
                    receiver as android.content.Context,
                    firstArg as com.unity3d.mediation.LevelPlayInitRequest,
                    secondArg as com.unity3d.mediation.LevelPlayInitListener
                )
            }
            13 -> {
                val cachedBytes = firstArg as android.view.View
                val positioning = secondArg as android.view.View
                com.ironsource.w6.a.b(receiver as com.ironsource.w6, cachedBytes, positioning)
            }
            14 -> x5.J(
                receiver as com.ironsource.x5,
                firstArg as android.view.View,
                secondArg as android.widget.FrameLayout.LayoutParams
            )
            15 -> com.unity3d.services.ads.operation.load.LoadOperationState.b(
                receiver as com.unity3d.services.ads.operation.load.LoadOperationState,
                firstArg as com.unity3d.ads.UnityAds.UnityAdsLoadError,
                secondArg as String
            )
            16 -> {
                com.unity3d.services.core.properties.SdkProperties.a(
                    receiver as com.unity3d.ads.IUnityAdsInitializationListener,
                    firstArg as com.unity3d.ads.UnityAds.UnityAdsInitializationError,
                    secondArg as String
                )
            }
            17 -> {
                com.unity3d.services.core.webview.WebView.a(
                    receiver as com.unity3d.services.core.webview.WebView,
                    firstArg as String,
                    secondArg as android.webkit.ValueCallback<String>
                )
            }
            else -> {
                val callbacks = receiver as SurfaceSyncHolder
                val surfaceView = firstArg as android.view.SurfaceView
                // When there is no root surface control, nothing below runs, and the Runnable in
                // extra is never called.
                val rootSurfaceControl = surfaceView.getRootSurfaceControl()
                if (rootSurfaceControl != null) {
                    // A new group is created on each run and stored on the holder, replacing any
                    // group stored before.
                    val syncGroup = SurfaceSyncGroup("exo-sync-b-334901521").also { callbacks.syncGroup = it }
                    // checkState throws IllegalStateException if add reports that the root control
                    // could not be joined to the group. The lambda given to add is empty.
                    Assertions.checkState(syncGroup.add(rootSurfaceControl) {})
                    (secondArg as Runnable).run()
                    // An empty transaction is queued to apply on the root's next draw.
                    rootSurfaceControl.applyTransactionOnDraw(SurfaceControl.Transaction())
                }
            }
        }
    }
}
