/*
 * Hands out one shared Scheduler that runs work on Android's main thread through a Handler on the
 * main looper. It is built on the first call and reused after that; the synchronized getter makes
 * racing first calls create only one instance.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public final class AndroidScheduler {
    private static Scheduler main;

    private AndroidScheduler() {
    }

    /**
     * Runs work on the main thread.
     */
    public static synchronized Scheduler mainThread() {
        // Lazy creation: the Handler and the scheduler are made once, then every later call
        // returns the same object.
        if (main == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            main = new Scheduler() {
                @Override
                public void execute(Runnable run) {
                    handler.post(run);
                }

                @Override
                public void schedule(Runnable run, long delay, TimeUnit unit) {
                    // The delay is turned into whole milliseconds, so a delay under a millisecond
                    // (for example 500 microseconds) becomes 0 and the work is posted to run as
                    // soon as possible.
                    handler.postDelayed(run, unit.toMillis(delay));
                }
            };
        }
        return main;
    }
}
