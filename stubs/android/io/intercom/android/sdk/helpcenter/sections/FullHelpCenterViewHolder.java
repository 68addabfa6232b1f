/*
 * Stand-in for a screen part of Intercom's own UI, with its click handler under the R8 name a. The
 * stand-in has no Intercom UI, so no instance exists and the handler does nothing.
 */
package io.intercom.android.sdk.helpcenter.sections;

import android.view.View;

public final class FullHelpCenterViewHolder {
    private FullHelpCenterViewHolder() {
    }

    public static void a(FullHelpCenterViewHolder target, View view) {
    }
}
