package app.share.params;

import android.os.Bundle;

import app.auth.AuthorizationHolder;
import app.bridge.BundleParams;

/**
 * A share request arriving from another app. The app only sends shares, so no media is read and
 * such a request is rejected.
 */
public final class ShareParams extends BundleParams {
    public AuthorizationHolder mediaContent;

    public ShareParams(Bundle bundle) {
        readBundle(bundle);
    }
}
