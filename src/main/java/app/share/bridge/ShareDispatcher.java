/*
 * Turns a key and a Bundle into a typed request or response object and hands it to a
 * ResultListener, returning true only when it did so. Kind 0 handles authorization: key 1 builds
 * AuthParams and key 2 builds AuthResponse. Any other kind handles sharing: key 3 builds
 * ShareParams and key 4 builds ShareResponse. Requests go to setOwner and responses go to
 * setListener. A null listener or an unmatched key returns false.
 */
package app.share.bridge;

import android.os.Bundle;
import android.util.Log;

import app.auth.AuthorizationHolder;
import app.dispatch.KeyDispatcher;
import app.dispatch.ResultListener;
import app.share.params.ShareParams;
import app.share.params.ShareResponse;

import auth.params.AuthParams;
import auth.params.AuthResponse;

public final class ShareDispatcher implements KeyDispatcher {

    public final int kind;

    public ShareDispatcher(int kind) {
        this.kind = kind;
    }

    // Kind 0 handles authorization requests and responses, any other kind handles share requests and responses.
    @Override
    public final boolean dispatch(int key, Bundle bundle, ResultListener listener) {
        boolean handled = false;
        switch(this.kind) {
            case 0:
                if (listener != null) {
                    if (key == 1) {
                        AuthParams request = new AuthParams(bundle);
                        String value = request.scope;
                        if (value != null) {
                            // Strips every space, so "a, b" becomes "a,b"; both optional scope
                            // fields below are cleaned the same way when present.
                            request.scope = value.replace(" ", "");
                        }

                        value = request.optionalScope1;
                        if (value != null) {
                            request.optionalScope1 = value.replace(" ", "");
                        }

                        value = request.optionalScope0;
                        if (value != null) {
                            request.optionalScope0 = value.replace(" ", "");
                        }

                        listener.setOwner(request);
                    } else {
                        if (key != 2) {
                            // Keys other than 1 and 2 are not handled by kind 0.
                            return handled;
                        }

                        listener.setListener(new AuthResponse(bundle));
                    }

                    handled = true;
                }

                return handled;
            default:
                if (listener != null) {
                    if (key == 3) {
                        ShareParams shareRequest = new ShareParams(bundle);
                        AuthorizationHolder content = shareRequest.mediaContent;
                        boolean valid = true;
                        if (content == null) {
                            valid = false;
                            // A share without media content is rejected here, before it reaches
                            // the listener.
                            Log.e("Aweme.OpenSDK.Share", "checkArgs fail ,mediaContent is null");
                        } else {
                            // Non-null content runs its callback's check, and the request then
                            // goes on to the listener.
                            content.callback.check();
                        }

                        if (!valid) {
                            return handled;
                        }

                        listener.setOwner(shareRequest);
                    } else {
                        if (key != 4) {
                            // Keys other than 3 and 4 are not handled by the share kind.
                            return handled;
                        }

                        listener.setListener(new ShareResponse(bundle));
                    }

                    handled = true;
                }
        }

        return handled;
    }
}
