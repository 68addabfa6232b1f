/*
 * Builds two background Schedulers, each backed by its own scheduled thread pool, and wraps each
 * pool with of(). The computation scheduler is a public field; io is reached through io().
 */
package schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import scheduler.Scheduler;

/**
 * Background schedulers on daemon threads.
 */
public final class Schedulers {
    /**
     * Pool size is the processor count, with a floor of two: 1 processor gives 2 threads, 8 give
     * 8. Threads are daemons, so they never keep the process alive on their own.
     */
    public static final Scheduler computation = of(Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
        Thread thread = new Thread(runnable, "computation");
        thread.setDaemon(true);
        return thread;
    }));

    /**
     * A fixed pool of four daemon threads, all named "io".
     */
    private static final Scheduler io = of(Executors.newScheduledThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "io");
        thread.setDaemon(true);
        return thread;
    }));

    private Schedulers() {
    }

    public static Scheduler io() {
        return io;
    }

    /**
     * Adapts a pool to Scheduler: execute runs the work as soon as a thread is free, and schedule
     * passes the delay and unit through unchanged.
     */
    private static Scheduler of(ScheduledExecutorService service) {
        return new Scheduler() {
            @Override
            public void execute(Runnable run) {
                service.execute(run);
            }

            @Override
            public void schedule(Runnable run, long delay, TimeUnit unit) {
                service.schedule(run, delay, unit);
            }
        };
    }
}
