/*
 * Hosts a WebFragment that loads the base URL plus "/learn". The layout must contain both a frame
 * layout and a title view, or initBinding throws. Once both are found, the binding is stored and
 * the web fragment is added to the frame through a child-fragment transaction in the same call.
 */
package com.alvera.app.scaffold.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvera.app.scaffold.utils.CommonUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;
import app.base.BasePresenter;
import holder.LayoutHolder;

import app.AppConfig;
import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.capp.R;

public class LearnFragment<P extends BasePresenter> extends BaseBindingFragment<LayoutHolder, P> {

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_learn, group, false);
        // missingId tracks which view to report: it stays frame_layout if that lookup fails and
        // moves to title only after the frame is found.
        int missingId = R.id.frame_layout;
        FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.frame_layout);
        if (frameLayout != null) {
            TextView title = ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
                binding = new LayoutHolder((ConstraintLayout) view, 5, frameLayout, title);
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                String url = CommonUtils.appendBoth(new StringBuilder(), AppConfig.baseUrl, "/learn");
                WebFragment fragment = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                fragment.setArguments(bundle);
                // Add the web page into the frame layout
                fragmentTransaction.add(R.id.frame_layout, fragment, null);
                // The transaction is committed before returning, so the binding is set before the
                // child fragment is queued.
                fragmentTransaction.commit();
                return;
            }
            // Reached only when the frame exists but the title is absent.
            missingId = R.id.title;
        }
        // The exception names the missing view's resource so a layout mismatch is easy to trace.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
