/*
 * Stand-in for a screen part of Intercom's own UI, with its click handler under the R8 name a. The
 * stand-in has no Intercom UI, so no instance exists and the handler does nothing.
 */
package io.intercom.android.sdk.homescreen;

import android.view.View;

public final class ShowPreviousConversationsCardViewHolder {
    private ShowPreviousConversationsCardViewHolder() {
    }

    public static void a(ShowPreviousConversationsCardViewHolder target, View view) {
    }
}
