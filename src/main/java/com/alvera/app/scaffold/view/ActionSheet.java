/*
 * Shows a bottom action sheet from a Fragment by building its views in code and adding them onto
 * the activity's decor view, instead of returning them as the fragment's view. onCreateView builds
 * a dimming mask, one row per title in the "other_button_titles" argument and a cancel row, then
 * animates them in. onClick routes mask, cancel and item taps to the listener and posts an
 * ActionSheetTask. onDestroyView animates the sheet out and posts a second ActionSheetTask after
 * the fade. The dismissed flag survives recreation through the saved instance state.
 */
package com.alvera.app.scaffold.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvera.capp.R;

import util.StringUtils;
import app.download.FormatUtils;
import app.dialog.ActionSheetTask;

public class ActionSheet extends Fragment implements View.OnClickListener {

    /**
     * Used as the zero flags value when hiding the keyboard and as the start index of the button
     * loop.
     */
    public static final int NO_VALUE = 0;
    /**
     * Pixel sizes for the rows, created in onCreateView before any row is sized.
     */
    public ActionSheetMetrics metrics;
    /**
     * Receives item clicks and the dismiss callback; every call on it is guarded by a null check,
     * so a sheet with no listener still works.
     */
    public ActionSheetListener listener;
    /**
     * Parent that rootLayout is added to, so the sheet lives outside the fragment's own view.
     */
    public ViewGroup decorView;
    public FrameLayout rootLayout;
    public View maskView;
    public LinearLayout sheetLayout;

    /**
     * Starts true and is reloaded in onCreate from saved state; onClick sets it before posting the
     * task, so a second tap does not post another one.
     */
    public boolean dismissed = true;
    /**
     * Passed to onDismiss; it stays true unless an item row was tapped, so mask and cancel taps
     * report true and item taps report false.
     */
    public boolean cancelOnTouchOutside = true;

    // View ids: 10 is the mask, 100 the cancel button, 101 and up the other buttons.
    @Override
    public final void onClick(View v) {
        // A mask tap does nothing when the "cancelable_ontouchoutside" argument is false; the
        // argument is read here, not the field with a similar name.
        if (v.getId() == 10 && !getArguments().getBoolean("cancelable_ontouchoutside")) {
            return;
        }
        if (!dismissed) {
            dismissed = true;
            new Handler().post(new ActionSheetTask(ActionSheet.this, 1));
        }
        // Only item rows reach this branch, since the mask id is 10 and the cancel id is 100.
        if (v.getId() != 100 && v.getId() != 10) {
            if (listener != null) {
                // Ids start at 101, so a tap on id 103 gives position 2 and the third title; the
                // listener is called even when the sheet was already dismissed.
                int pos = v.getId() - 101;
                listener.onItemClick(pos, getArguments().getStringArray("other_button_titles")[pos]);
            }
            cancelOnTouchOutside = false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state the field keeps its default of true.
        if (savedInstanceState != null) {
            dismissed = savedInstanceState.getBoolean("extra_dismissed");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflate, ViewGroup group, Bundle savedInstanceState) {
        // Nothing is built without an activity, because the views need its context and its window.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard from the focused view so that it does not cover the sheet.
            if (imm.isActive()) {
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), NO_VALUE);
                }
            }
            metrics = new ActionSheetMetrics();
            rootLayout = new FrameLayout(getActivity());
            rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            maskView = new View(getContext());
            maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Black at alpha 136 of 255, a little over half opaque, to dim the screen behind the
            // sheet.
            maskView.setBackgroundColor(Color.argb(136, 0, 0, 0));
            maskView.setId(10);
            maskView.setOnClickListener(this);
            sheetLayout = new LinearLayout(getActivity());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the sheet to the bottom of the full-screen frame, drawn above the mask that was
            // added before it.
            lp.gravity = Gravity.BOTTOM;
            sheetLayout.setLayoutParams(lp);
            sheetLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.addView(maskView);
            rootLayout.addView(sheetLayout);
            decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            String[] otherBtnTitles = getArguments().getStringArray("other_button_titles");
            int length;
            if (otherBtnTitles != null) {
                length = otherBtnTitles.length;
                for (int i = NO_VALUE; i < length; i++) {
                    TextView textView = new TextView(getActivity());
                    textView.setId(i + 101);
                    textView.setOnClickListener(this);
                    textView.setBackgroundColor(Color.WHITE);
                    textView.setText(otherBtnTitles[i]);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    // The title equal to this string resource is drawn red; every other title is
                    // near-black.
                    if (StringUtils.isEqual(otherBtnTitles[i],getString(R.string.capp_0d8933888))){
                        textView.setTextColor(Color.parseColor("#DF2A40"));
                    }else {
                        textView.setTextColor(Color.parseColor("#111111"));
                    }
                    // textSize is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
                    // a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.textSize);
                    LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, FormatUtils.dpToPx(56));
                    // Every row after the first gets a 1dp top margin, and the grey sheet
                    // background shows through that gap as a divider line.
                    if (i > 0) {
                        textLp.topMargin = metrics.dividerHeight;
                    }
                    sheetLayout.addView(textView, textLp);
                }
            }
            TextView cancelButton = new TextView(getActivity());
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.textSize);
            cancelButton.setId(100);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            cancelButton.setBackgroundColor(Color.WHITE);
            cancelButton.setText(R.string.capp_cancel);
            cancelButton.setTextColor(Color.parseColor("#999999"));
            cancelButton.setOnClickListener(this);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    FormatUtils.dpToPx(56));
            // An 8dp gap sets the cancel row apart from the item rows.
            lp2.topMargin = metrics.topMargin;
            sheetLayout.addView(cancelButton, lp2);
            sheetLayout.setBackgroundColor(Color.parseColor("#F3F4F4"));
            decorView.addView(rootLayout);
            AlphaAnimation alphaAnima = new AlphaAnimation(0f, 1f);
            alphaAnima.setDuration(300);
            maskView.startAnimation(alphaAnima);
            // Slides the sheet up from one own height below its place to rest in 200ms, while the
            // mask fades in over 300ms.
            TranslateAnimation translateAnima = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f
            );
            translateAnima.setDuration(200);
            sheetLayout.startAnimation(translateAnima);
        }
        // The returned view is whatever the base Fragment gives; the visible sheet is the tree
        // added to decorView above.
        return super.onCreateView(inflate, group, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        // Reverses the entry slide, moving the sheet from rest down by its own height.
        TranslateAnimation translateAnima = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f
        );
        translateAnima.setDuration(200);
        // Keeps the sheet off-screen after the animation ends instead of letting it jump back
        // before it is removed.
        translateAnima.setFillAfter(true);
        sheetLayout.startAnimation(translateAnima);

        AlphaAnimation alphaAnima = new AlphaAnimation(1f, 0f);
        alphaAnima.setDuration(300);
        alphaAnima.setFillAfter(true);
        maskView.startAnimation(alphaAnima);

        // The 300ms delay matches the longer fade, so the task with mode 0 runs after both
        // animations end.
        rootLayout.postDelayed(new ActionSheetTask(ActionSheet.this, 0), 300);
        if (listener != null) {
            listener.onDismiss(cancelOnTouchOutside);
        }
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the flag that onCreate reads back.
        outState.putBoolean("extra_dismissed", dismissed);
    }

    /**
     * Callers must implement onItemClick; onDismiss is optional and does nothing by default.
     */
    public abstract static class ActionSheetListener {

        public abstract void onItemClick(int position, String title);

        public void onDismiss(boolean isCancel) {
        }
    }

    /**
     * Sizes in pixels, each converted from dp once: 1dp dividers, an 8dp gap above the cancel row
     * and 16dp text.
     */
    public static final class ActionSheetMetrics {

        public final int dividerHeight;
        public final float textSize;
        public final int topMargin;

        public ActionSheetMetrics() {
            new ColorDrawable(Color.TRANSPARENT);
            new ColorDrawable(Color.BLACK);
            new ColorDrawable(Color.GRAY);
            Color.parseColor("#999999");
            this.dividerHeight = FormatUtils.dpToPx(1);
            this.topMargin = FormatUtils.dpToPx(8);
            this.textSize = FormatUtils.dpToPx(16);
        }
    }
}
