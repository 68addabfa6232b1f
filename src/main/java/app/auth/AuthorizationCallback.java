package app.auth;

import android.os.Bundle;

/**
 * Receives an authorization outcome, either a result bundle or a cancel.
 */
public interface AuthorizationCallback {

    void onAuthResult(Bundle bundle);

    void onAuthCancel();

    /** Checks the shared media before a share request is accepted. */
    void check();

}
