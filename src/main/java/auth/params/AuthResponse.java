/*
 * Carries the result of an authorization request and moves it to and from a Bundle. toBundle
 * writes the inherited result code, message and extras, then the auth code, state and granted
 * permission, each under a fixed key. The Bundle constructor reads the same six entries back, so
 * the two directions stay symmetric only while their key strings match.
 */
package auth.params;

import android.os.Bundle;

import app.bridge.ResultHolder;

public final class AuthResponse extends ResultHolder {
    private static final String KEY_PARAMS_AUTHCODE = "_bytedance_params_authcode";
    private static final String KEY_PARAMS_GRANTED_PERMISSION = "_bytedance_params_granted_permission";
    private static final String KEY_PARAMS_STATE = "_bytedance_params_state";
    public String authCode;
    public String state;
    public String grantedPermission;

    public AuthResponse() {
    }

    public final void toBundle(Bundle bundle) {
        bundle.putInt("_bytedance_params_error_code", this.resultCode);
        bundle.putString("_bytedance_params_error_msg", this.message);
        // A fixed type value of 2 is also written, but the Bundle constructor never reads it back.
        bundle.putInt("_bytedance_params_type", 2);
        bundle.putBundle("_bytedance_params_extra", this.extras);
        bundle.putString(KEY_PARAMS_AUTHCODE, this.authCode);
        bundle.putString(KEY_PARAMS_STATE, this.state);
        bundle.putString(KEY_PARAMS_GRANTED_PERMISSION, this.grantedPermission);
    }

    public AuthResponse(Bundle bundle) {
        // If the error code key is absent, getInt reads it as 0.
        this.resultCode = bundle.getInt("_bytedance_params_error_code");
        this.message = bundle.getString("_bytedance_params_error_msg");
        this.extras = bundle.getBundle("_bytedance_params_extra");
        this.authCode = bundle.getString(KEY_PARAMS_AUTHCODE);
        this.state = bundle.getString(KEY_PARAMS_STATE);
        this.grantedPermission = bundle.getString(KEY_PARAMS_GRANTED_PERMISSION);
    }
}
