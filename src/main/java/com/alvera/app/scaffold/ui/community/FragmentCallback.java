/*
 * Serves as the challenge adapter's callback and only carries the CommunityWaterFallFragment
 * reference; it adds no behaviour of its own.
 */
package com.alvera.app.scaffold.ui.community;

import app.challenge.ui.ChallengeAdapter;

/**
 * Challenge list callback bound to CommunityWaterFallFragment.
 */
public final class FragmentCallback implements ChallengeAdapter.Callback {

    public final CommunityWaterFallFragment fragment;

    public FragmentCallback(CommunityWaterFallFragment fragment) {
        this.fragment = fragment;
    }
}
