/*
 * Shows the about screen. It binds the inflated layout by hand, sets the title and version label,
 * and fires a config request whose result goes to a ResultDispatcher together with the binding. It
 * then wires the complaint and check-version rows. The request's observer is kept in a field so
 * onDestroy can dispose of it if it is still running.
 */
package com.alvera.app.scaffold.ui.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseToolbarActivity;
import app.base.NavigationClickListener;

import binding.AboutBinding;

import reactive.Call;

import app.callback.ResultDispatcher;

import app.splash.ClickListener;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.capp.R;
import com.google.android.flexbox.FlexboxLayout;

import disposable.Disposables;

import androidx.viewbinding.ViewBindings;

import mapper.ResultMapper;

import observer.CallbackObserver;

import util.ObservableUtils;

public class AboutActivity extends BaseToolbarActivity {

    public static final int DEFAULT_INT = 0;

    /**
     * Set only after the config request is enqueued, so it is null before that and onDestroy
     * checks for it.
     */
    public CallbackObserver observer;
    public boolean versionChecked = false;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // An observer that is already disposed is skipped, so dispose is not called on it again.
        if (observer != null && !observer.isDisposed()) {
            Disposables.dispose(observer);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initContent(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_about, null, false);
        // id of the first required view that is missing from the layout
        int missingId = R.id.check_version;
        FlexboxLayout checkVersion = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.check_version);
        // Each view is looked up only after the previous one is found, and missingId advances just
        // before each lookup. When the chain breaks, the exception therefore names the first
        // absent view: if red_dot is missing, missingId holds red_dot when the throw is reached.
        if (checkVersion != null) {
            missingId = R.id.complaint;
            FlexboxLayout complaint = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.complaint);
            if (complaint != null) {
                missingId = R.id.red_dot;
                View redDot = ViewBindings.findChildViewById(view, R.id.red_dot);
                if (redDot != null) {
                    missingId = R.id.version;
                    TextView version = (TextView) ViewBindings.findChildViewById(view, R.id.version);
                    if (version != null) {
                        AboutBinding binding = new AboutBinding((LinearLayout) view, checkVersion, complaint, redDot, version, 2);
                        setContentView(binding.root);
                        setTitle(R.string.capp_811769f7b);

                        binding.version.setText("Version 1.6.45");

                        binding.complaint.setOnClickListener(new NavigationClickListener(19));

                        // The ResultDispatcher gets the binding so the response can be applied to
                        // these views. The observer pairs it with the error mapper built for the
                        // same call.
                        Call call = new OtherRepository().requestAndroidConfig();
                        ResultDispatcher resultHandler = new ResultDispatcher(8, this, binding);
                        ResultMapper mapper = ObservableUtils.createErrorHandler(27, call);
                        CallbackObserver requestObserver = new CallbackObserver<>(resultHandler, mapper);
                        call.enqueue(requestObserver);
                        observer = requestObserver;

                        binding.checkVersion.setOnClickListener(new ClickListener(this, 13));
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
