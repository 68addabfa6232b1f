package com.alvera.app.scaffold.ui.community;

import app.challenge.ui.ClickContext;

/**
 * Challenge list callback bound to CommunityWaterFallFragment.
 */
public final class FragmentCallback implements ClickContext.Callback {

    public final CommunityWaterFallFragment fragment;

    /**
     * Holds the fragment only, and no ClickContext.Callback methods are overridden here.
     */
    public FragmentCallback(CommunityWaterFallFragment fragment) {
        this.fragment = fragment;
    }
}
