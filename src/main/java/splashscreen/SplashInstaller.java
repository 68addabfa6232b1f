package splashscreen;

import android.app.Activity;
import android.util.TypedValue;

/**
 * Installs the splash screen (androidx core-splashscreen's installer): the activity leaves its
 * splash theme for the one its theme names as postSplashScreenTheme, when it names one.
 */
public class SplashInstaller {
    public final Activity activity;

    public SplashInstaller(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && activity.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId);
        }
    }
}
