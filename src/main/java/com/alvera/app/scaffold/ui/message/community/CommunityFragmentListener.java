/*
 * Wraps a MessageCommunityFragment as the adapter's CommunityActionListener; createAdapter builds
 * one and the adapter hands it to its delegate.
 */
package com.alvera.app.scaffold.ui.message.community;

public final class CommunityFragmentListener implements MessageCommunityAdapter.CommunityActionListener {
    public final MessageCommunityFragment fragment;

    public CommunityFragmentListener(MessageCommunityFragment fragment) {
        this.fragment = fragment;
    }
}
