package app.download.task;

import app.thread.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Launches task queues on its pool. Whoever replaces the pool's executor does it under the lock on
 * this scheduler.
 */
public final class TaskScheduler {
    public final Pool pool = new Pool();

    public synchronized void launch(Runnable run) {
        pool.executor.execute(run);
    }

    public static final class Holder {
        public static final TaskScheduler instance = new TaskScheduler();
    }

    /** 3 threads that end after 15 seconds idle. */
    public static final class Pool {
        public LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        public ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 15L, TimeUnit.SECONDS, queue,
                new NamedThreadFactory("LauncherTask"));

        Pool() {
            executor.allowCoreThreadTimeOut(true);
        }
    }
}
