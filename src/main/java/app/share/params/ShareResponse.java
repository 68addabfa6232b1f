package app.share.params;

import android.os.Bundle;

import app.bridge.ResultHolder;

/** TikTok's answer to a share: its error code (0 when shared) and message. */
public final class ShareResponse extends ResultHolder {

    public ShareResponse(Bundle bundle) {
        resultCode = bundle.getInt("_bytedance_params_error_code");
        message = bundle.getString("_bytedance_params_error_msg");
        extras = bundle.getBundle("_bytedance_params_extra");
    }
}
