/*
 * Hosts FollowListFragment and chooses the toolbar title; both read the "type" extra, which
 * defaults to 0, and hand it on through the fragment's arguments.
 */
package com.alvera.app.scaffold.ui.follow;

import android.os.Bundle;

import app.base.BaseSingleFragmentActivity;
import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.capp.R;

public class FollowListActivity extends BaseSingleFragmentActivity {
    @Override public final BaseFragment createFragment() {
        Bundle bundle = new Bundle();
        FollowListFragment fragment = new FollowListFragment();
        final int type = getIntent().getIntExtra("type", 0);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public final String getToolbarTitle() {
        final int type = getIntent().getIntExtra("type", 0);
        // Type 0 gets one title and any other value gets the second one, the same split the
        // fragment uses to choose its request.
        return type == 0 ? getString(R.string.capp_cb0e1d64f) : getString(R.string.capp_e11c26891);
    }
}
