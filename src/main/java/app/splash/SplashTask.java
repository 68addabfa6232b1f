/*
 * Packs two actions on the splash activity into one Runnable, chosen by the mode given at
 * construction.
 */
package app.splash;

import com.alvera.app.scaffold.ui.SplashScreenActivity;

import observer.CallbackObserver;
import disposable.Disposables;

/**
 * Mode 0 continues past the splash screen; any other mode marks the ad as handled and
 * disposes the pending ad subscription.
 */
public final class SplashTask implements Runnable {
    public final int mode;
    public final SplashScreenActivity activity;

    public SplashTask(SplashScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashScreenActivity splashScreenActivity = this.activity;
        switch (this.mode) {
            case 0:
                int defaultValue = SplashScreenActivity.DEFAULT_VALUE;
                // Mode 0 hands navigation to the activity without touching adReady or the
                // subscription.
                splashScreenActivity.routeAfterSplash();
                return;
            default:
                splashScreenActivity.adReady = true;
                CallbackObserver subscription = splashScreenActivity.adSubscription;
                // Only a live subscription is disposed and cleared; one that is already disposed
                // stays referenced in the field, and adReady is set either way.
                if (subscription != null && !subscription.isDisposed()) {
                    Disposables.dispose(subscription);
                    splashScreenActivity.adSubscription = null;
                    return;
                }
                return;
        }
    }

}
