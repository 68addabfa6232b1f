/*
 * Stand-in for the Facebook SDK's CallbackManager (a sign-in service). The stand-in's LoginButton
 * answers its callback itself, so no activity result belongs to the manager.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
