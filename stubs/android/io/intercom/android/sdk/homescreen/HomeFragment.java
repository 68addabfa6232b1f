/*
 * Stand-in for a screen part of Intercom's own UI, with its click handler under the R8 name v. The
 * stand-in has no Intercom UI, so no instance exists and the handler does nothing.
 */
package io.intercom.android.sdk.homescreen;

import android.view.View;

public final class HomeFragment {
    private HomeFragment() {
    }

    public static void v(HomeFragment target, View view) {
    }
}
