// Stand-in for androidx.loader's package-private ModernAsyncTask (its worker's flags, work and result posting).
package worker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundWorkerTask {
    /** Set once the worker has started (mTaskInvoked). */
    public final AtomicBoolean started = new AtomicBoolean();
    /** Set when the work threw (mCancelled). */
    public final AtomicBoolean failed = new AtomicBoolean();

    /** The work, run on the worker thread. */
    public abstract void doWork();

    /** Posts the result to the main thread: onCancelled when the work failed, else onPostExecute. */
    public void finish(Object result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failed.get()) onCancelled(result); else onPostExecute(result);
        });
    }

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled(Object result) {
    }
}
