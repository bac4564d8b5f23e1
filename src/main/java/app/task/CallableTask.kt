package app.task

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View
import androidx.core.view.f0_2
import com.facebook.m_2
import com.google.android.gms.measurement.internal.zzbl
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzig
import com.google.android.gms.measurement.internal.zzou
import dao.OfflineSpeakerDao
import dao.OfflineMp3Dao
import dao.OfflineEbookDao
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import worker.BackgroundWorkerTask

class CallableTask(val payload: Any?, val kind: Int) : Callable<Any?> {

    /**
     * The payload is cast to the type matching kind, so a mismatched pair throws
     * ClassCastException.
     */
    override fun call(): Any? = when (kind) {
        // Wraps the JS reply proxy boundary in a holder
        0 -> JsReplyProxyHolder().apply { this@apply.boundary = payload as JsReplyProxyBoundaryInterface? }
        // Low-quality JPEG snapshot of the view, Base64-encoded; empty when the view is gone or has no size
        1 -> {
            // The reference may be cleared before call runs. An unlaid-out view has width 0, and
            // creating a bitmap with zero size throws. RGB_565 takes 2 bytes per pixel, so a
            // 1080×1920 view needs 4,147,200 bytes before compression.
            val v = (payload as WeakReference<*>).get() as View?
            if (v == null || v.width == 0 || v.height == 0) "" else { val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565); v.draw(Canvas(b)); val o = ByteArrayOutputStream(); b.compress(Bitmap.CompressFormat.JPEG,10,o); Base64.encodeToString(o.toByteArray(), Base64.NO_WRAP) }
        }
        // Runs the shared statement inside a transaction, always releasing it afterwards
        2 -> (payload as OfflineMp3Dao).run { val s = clearStatement!!.acquire(); try { database!!.beginTransaction(); try { s.executeUpdateDelete(); database.setTransactionSuccessful() } finally { database.endTransaction() } } finally { clearStatement.release(s) }; Unit }
        // Same transaction and release pattern as kind 2, for a different params type.
        3 -> (payload as OfflineSpeakerDao).run { val s = clearStatement!!.acquire(); try { database!!.beginTransaction(); try { s.executeUpdateDelete(); database.setTransactionSuccessful() } finally { database.endTransaction() } } finally { clearStatement.release(s) }; Unit }
        4 -> (payload as OfflineEbookDao).run { val s = clearStatement!!.acquire(); try { database!!.beginTransaction(); try { s.executeUpdateDelete(); database.setTransactionSuccessful() } finally { database.endTransaction() } } finally { clearStatement.release(s) }; Unit }
        // Background work at background priority; marks failure and always posts the result
        5 -> (payload as BackgroundWorkerTask).let { t -> t.started.set(true); try { Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND); t.doWork(); Binder.flushPendingCommands() } catch (e:Throwable){ t.failed.set(true); throw e } finally { t.finish(null) }; null }
        // Stores the callable's result and releases any waiting latch
        6 -> (payload as f0_2).run { try { b = m_2.b.call() } finally { (c as CountDownLatch?)?.countDown() }; null }
        // Not supported on the client side
        else -> { val service=payload as zzig; service.a.e0(); val component=service.a.h; zzou.r(component); component.v(); component.a as zzic; throw IllegalStateException("Unexpected call on client side") }
    }

    /**
     * Kind 7 falls to the else branch, so this task always throws when called; event and name are
     * not stored.
     */
    constructor(service: zzig, event: zzbl, name: String) : this(service, 7)

    /**
     * Holds the view weakly so a queued snapshot does not keep it alive.
     */
    constructor(view: View) : this(WeakReference(view), 1)
}
