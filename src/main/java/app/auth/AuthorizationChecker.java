package app.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

/**
 * Checks whether a package exports its authorize activity and declares at least the
 * required platform SDK version in that activity's meta-data.
 */
public abstract class AuthorizationChecker implements AuthHandler {

    public final Context context;

    public AuthorizationChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the activity resolves as exported and its meta-data holds a version
     * of at least requiredVersion. A null context or empty package name returns false.
     */
    public final boolean supportsPlatformVersion(int requiredVersion, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, ComponentNames.buildComponentClassName(packageName, "openauthorize.AwemeAuthorizedActivity")));
            boolean exported = false;
            // If nothing resolves, resolveInfo stays null and exported stays false.
            ActivityInfo resolveInfo = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            int version = -1;
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    ComponentName componentName = new ComponentName(packageName, ComponentNames.buildComponentClassName(packageName, "openauthorize.AwemeAuthorizedActivity"));
                    // Without GET_META_DATA, metaData is not filled in.
                    ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
                    if (activityInfo != null) {
                        BaseBundle metaData = activityInfo.metaData;
                        if (metaData != null) {
                            version = metaData.getInt("BD_PLATFORM_SDK_VERSION", -1);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package or activity leaves version at -1, so any requiredVersion of
                    // 0 or more fails.
                    e.printStackTrace();
                }
            }
            if (resolveInfo != null)
                exported = resolveInfo.exported;

            return exported && version >= requiredVersion;
        } else {
            return false;
        }
    }

}
