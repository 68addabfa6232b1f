/*
 * Hosts a single PostAndCollectListFragment, passing postOrCollect 0 when the intent's type extra
 * equals a given string resource and 1 otherwise.
 */
package com.alvera.app.scaffold.ui.collect;

import android.os.Bundle;

import app.base.BaseSingleFragmentActivity;

import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.capp.R;

import util.StringUtils;

public class PostAndCollectActivity extends BaseSingleFragmentActivity {
    @Override
    public final BaseFragment createFragment() {
        PostAndCollectListFragment fragment = new PostAndCollectListFragment();
        Bundle bundle = new Bundle();
        if(StringUtils.isEqual(getIntent().getStringExtra("type"), getString(R.string.capp_6bdcdeabd))){
            bundle.putInt("postOrCollect", 0);
        }else {
            bundle.putInt("postOrCollect", 1);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The title is the raw type extra, the same value that picked the mode.
     */
    @Override
    public final String getToolbarTitle() {
        return getIntent().getStringExtra("type");
    }


}
