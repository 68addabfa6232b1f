package scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a thread of its own kind, now or after a delay.
 */
public interface Scheduler extends Executor {
    void schedule(Runnable run, long delay, TimeUnit unit);
}
