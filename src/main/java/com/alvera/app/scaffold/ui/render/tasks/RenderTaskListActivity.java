/*
 * Hosts a single RenderTaskListFragment under a toolbar title taken from a string resource.
 */
package com.alvera.app.scaffold.ui.render.tasks;

import app.base.BaseSingleFragmentActivity;

import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.capp.R;

public class RenderTaskListActivity extends BaseSingleFragmentActivity {
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final BaseFragment createFragment() {
        return new RenderTaskListFragment();
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.capp_9f6e3ed8f);
    }
}
