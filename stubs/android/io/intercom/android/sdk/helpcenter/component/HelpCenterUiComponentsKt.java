/*
 * Stand-in for the Intercom help center's toolbar-menu handler (called by its R8 name b). The
 * stand-in has no help center, so no menu item is handled.
 */
package io.intercom.android.sdk.helpcenter.component;

import android.app.Activity;
import android.view.MenuItem;

public final class HelpCenterUiComponentsKt {
    private HelpCenterUiComponentsKt() {
    }

    public static boolean b(Activity activity, boolean refresh, MenuItem item) {
        return false;
    }
}
