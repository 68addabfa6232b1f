/*
 * Carries a MessageSystemFragment reference as a SystemListenerBase, the type of the system item
 * delegate's listener field.
 */
package com.alvera.app.scaffold.ui.message.system;

public final class SystemFragmentListener extends MessageSystemAdapter.SystemListenerBase {
    public final MessageSystemFragment fragment;

    public SystemFragmentListener(MessageSystemFragment fragment) {
        this.fragment = fragment;
    }
}
