/*
 * Carries the parameters of an authorization request as public string fields. The empty
 * constructor leaves every field null for the caller to fill. The Bundle constructor first hands
 * the bundle to the base class's readBundle, then copies seven strings out of it: six under
 * prefixed private keys and the language under the plain key "language".
 */
package auth.params;

import android.os.Bundle;

import app.bridge.BundleParams;

public final class AuthParams extends BundleParams {
    private static final String KEY_PARAMS_CLIENT_KEY = "_bytedance_params_client_key";
    private static final String KEY_PARAMS_OPTIONAL_SCOPE0 = "_bytedance_params_optional_scope0";
    private static final String KEY_PARAMS_OPTIONAL_SCOPE1 = "_bytedance_params_optional_scope1";
    private static final String KEY_PARAMS_REDIRECT_URI = "_bytedance_params_redirect_uri";
    private static final String KEY_PARAMS_SCOPE = "_bytedance_params_scope";
    private static final String KEY_PARAMS_STATE = "_bytedance_params_state";
    private static final String KEY_SDK_LANGUAGE = "language";
    public String clientKey;
    public String language;
    public String optionalScope0;
    public String optionalScope1;
    public String redirectUri;
    public String scope;
    public String state;

    public AuthParams() {
    }

    public AuthParams(Bundle bundle) {
        super.readBundle(bundle);
        // Bundle.getString returns null for an absent key, so any parameter missing from the
        // bundle stays null instead of raising an error.
        this.state = bundle.getString(KEY_PARAMS_STATE);
        this.clientKey = bundle.getString(KEY_PARAMS_CLIENT_KEY);
        this.redirectUri = bundle.getString(KEY_PARAMS_REDIRECT_URI);
        this.scope = bundle.getString(KEY_PARAMS_SCOPE);
        this.optionalScope0 = bundle.getString(KEY_PARAMS_OPTIONAL_SCOPE0);
        this.optionalScope1 = bundle.getString(KEY_PARAMS_OPTIONAL_SCOPE1);
        this.language = bundle.getString(KEY_SDK_LANGUAGE);
    }
}
