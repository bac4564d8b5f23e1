// Stand-in for ironSource's IronSourceThreadManager (not served): b() runs the task, then releases the waiter.
package com.ironsource.environment.thread;

import java.util.concurrent.CountDownLatch;

public class IronSourceThreadManager {
    public static void b(Runnable task, CountDownLatch latch) {
        task.run();
        latch.countDown();
    }
}
