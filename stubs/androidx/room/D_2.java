// Stand-in for Room's TransactionExecutor under its obfuscated name (scheduleNext() is b()).
package androidx.room;

import app.dispatch.DispatchRunnable;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class D_2 implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public D_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(new DispatchRunnable(10, command, this));
        if (active == null) b();
    }

    public synchronized void b() {
        active = tasks.poll();
        if (active != null) executor.execute(active);
    }
}
