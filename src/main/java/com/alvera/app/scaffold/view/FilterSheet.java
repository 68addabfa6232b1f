/*
 * Activity that shows a tag filter panel. It reads the incoming tag ids, starts loading all tags
 * from CommunityRepository and slides the content panel up from below the screen. The apply and
 * clear buttons share FilterSheetClickListener with modes 0 and 1, and a tap on the background
 * slides the panel back down and finishes the activity through BackgroundClickListener. The tag
 * subscription is kept in disposable so that onDestroy can dispose of it.
 */
package com.alvera.app.scaffold.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.capp.R;

import app.callback.ResultDispatcher;
import disposable.Disposables;
import mapper.ResultMapper;
import app.base.NavigationClickListener;
import observer.CallbackObserver;
import reactive.Call;
import app.download.FormatUtils;
import app.dialog.FilterSheetClickListener;

import java.util.ArrayList;

public class FilterSheet extends Activity{

    public static final int NO_VALUE = 0;
    public final CommunityRepository repository = new CommunityRepository();
    public CallbackObserver disposable;
    /**
     * Filled from the intent in onCreate, while selectedTags is cleared on each create.
     */
    public final ArrayList filterTags = new ArrayList();
    public final ArrayList selectedTags = new ArrayList();

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is left unspecified only on API 26 exactly; every other version is
        // locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        setContentView(R.layout.view_sheet_filter);
        filterTags.clear();
        // The intent must carry a "filterTags" integer list, because addAll throws when the extra
        // is missing.
        filterTags.addAll(getIntent().getIntegerArrayListExtra("filterTags"));
        selectedTags.clear();
        LinearLayout layout = findViewById(R.id.view_sheet_filter_container);
        findViewById(R.id.view_sheet_filter_apply).setOnClickListener(new FilterSheetClickListener(this, NO_VALUE));
        findViewById(R.id.view_sheet_filter_clear).setOnClickListener(new FilterSheetClickListener(this, 1));
        // Keeping the observer in disposable lets onDestroy end the request if the activity closes
        // before the request answers.
        Call allTags = repository.getAllTags();
        allTags.subscribe(disposable = new CallbackObserver<>(
                new ResultDispatcher(11, this, layout),
                new ResultMapper(9)
        ));
        ViewGroup content = findViewById(R.id.view_sheet_filter_content);
        // Starts a full screen height below its place, and the animator then moves it back to 0
        // with the default duration.
        content.setTranslationY(FormatUtils.getScreenHeight());
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY", 0f);
        animator.start();
        content.setOnClickListener(new NavigationClickListener(23));
        findViewById(R.id.sheet_filter_background).setOnClickListener(new BackgroundClickListener(this, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (disposable != null) Disposables.dispose(disposable);
    }
}
