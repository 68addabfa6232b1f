package app.authorizer;

import android.content.Context;

import app.auth.AuthorizationChecker;

/** The TikTok app of one region: 0 the global app, 1 its other package. */
public final class PlatformAuthorizer extends AuthorizationChecker {
    public final int platform;

    public PlatformAuthorizer(Context context, int platform) {
        super(context);
        this.platform = platform;
    }

    /** The app's package name. */
    @Override
    public String getPackageName() {
        return platform == 0 ? "com.zhiliaoapp.musically" : "com.ss.android.ugc.trill";
    }
}
