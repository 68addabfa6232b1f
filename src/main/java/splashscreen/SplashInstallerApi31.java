package splashscreen;

import android.app.Activity;

/**
 * The installer on Android 12 and later, where the system draws the splash screen itself.
 */
public final class SplashInstallerApi31 extends SplashInstaller {
    public SplashInstallerApi31(Activity activity) {
        super(activity);
    }
}
