/*
 * Runs a two-step publish screen shown as a sheet that slides up from the bottom of the screen. In
 * step 0 the user picks a video or a design in ContentSelectFragment, and in step 1
 * PostEditFragment edits the post for the chosen design. start passes the design id, title,
 * resolution type and video URL as extras. onCreate builds a VideoItem when a URL is present and
 * goes straight to step 1 when a design id is present. The selection callbacks keep designId and
 * selectedItem in step with each other and dim the second button until something is picked. Back
 * and dismiss slide the sheet down and then finish the activity.
 */
package com.alvera.app.scaffold.ui.post;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.base.NavigationClickListener;

import app.callbacks.MultiplexCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvera.app.scaffold.ui.post.edit.PostEditFragment;
import com.alvera.capp.R;

import common.SelectionCallback;

import publish.PostClickListener;

import util.StringUtils;

import app.download.FormatUtils;
import app.download.ResourceUtils;

import workspace.video.VideoItem;

import app.binding.ActivityPostBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Route path used when this screen is opened through the router instead of start.
 */
@Route(path = "/app/publish")
public class PostActivity extends AppCompatActivity {

    /**
     * Step passed to showStep when no design id came with the intent.
     */
    public static final int INITIAL_STEP = 0;
    /**
     * Id of the design that was picked or passed in. Step 1 hands this value to the edit fragment.
     */
    public String designId;
    public ActivityPostBinding binding;

    /**
     * Any of the four values may be null. A non-null videoUrl makes onCreate treat the launch as a
     * video post, and a non-null obsDesignId skips the selection step.
     */
    public static void start(Context context, final String obsDesignId, final String title, final String resolutionType, final String videoUrl) {
        android.content.Intent i = new android.content.Intent(context, PostActivity.class);
        i.putExtra("obsDesignId", obsDesignId);
        i.putExtra("resolutionType", resolutionType);
        i.putExtra("title", title);
        i.putExtra("videoUrl", videoUrl);
        context.startActivity(i);
        // The fade transition is applied only when context is an Activity.
        if (context instanceof android.app.Activity)
            ((android.app.Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Back always runs dismiss instead of the default handling. As a result, back does not pop the
     * entry added for step 1; it closes the whole screen.
     */
    @Override
    public final void onBackPressed() {
        dismiss();
    }

    public FragmentManager fragmentManager;
    public ContentSelectFragment contentFragment;
    public PostEditFragment editFragment;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 exactly, the orientation is left unspecified instead of being locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        View view = getLayoutInflater().inflate(R.layout.activity_post, null, false);
        // id of the view that is being looked up, used in the error message
        int id = R.id.first_button;
        TextView firstButton = (TextView) ViewBindings.findChildViewById(view, R.id.first_button);
        // As in the content fragment, id is set to the resource of whichever view is missing so
        // that the exception names it. The root is the inflated view itself, cast to
        // ConstraintLayout.
        if (firstButton != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            LinearLayout postContent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.post_content);
            if (postContent != null) {
                FrameLayout postFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.post_frame);
                if (postFrame != null) {
                    TextView secondButton = (TextView) ViewBindings.findChildViewById(view, R.id.second_button);
                    if (secondButton != null) {
                        binding = new ActivityPostBinding(root, firstButton, postContent, postFrame, secondButton);
                        setContentView(root);
                        binding.postContent.setOnClickListener(new NavigationClickListener(9));
                        // The sheet starts one screen height below its place and animates to
                        // translation 0, so it slides up on open. dismiss reverses this movement.
                        binding.postContent.setTranslationY(FormatUtils.getScreenHeight());
                        ObjectAnimator.ofFloat(binding.postContent, "translationY", 0).start();
                        findViewById(R.id.post_background).setOnClickListener(new PostClickListener(this, 0));
                        fragmentManager = getSupportFragmentManager();
                        designId = getIntent().getStringExtra("obsDesignId");
                        // When a video URL is present, the extras are wrapped in a VideoItem with
                        // a null first field and the current time. Its presence later marks step 1
                        // as a video post.
                        final String videoUrl = getIntent().getStringExtra("videoUrl");
                        if (videoUrl != null){
                            final String resolutionType = getIntent().getStringExtra("resolutionType");
                            final String title = getIntent().getStringExtra("title");
                            selectedItem = new VideoItem(null, title, videoUrl, designId, resolutionType, System.currentTimeMillis());
                        }
                        // A design id from the intent skips selection. For example, start(ctx,
                        // "abc", ...) lands on step 1, while a null id shows step 0.
                        if (designId != null) {
                            showStep(1);
                        } else {
                            showStep(INITIAL_STEP);
                        }
                        return;
                    }
                    // Reached only when second_button is missing; each else branch below records
                    // its own missing view.
                    id = R.id.second_button;
                } else {
                    id = R.id.post_frame;
                }
            } else {
                id = R.id.post_content;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Slides the sheet down by one screen height and calls finish only after the animation ends,
     * then applies the fade transition.
     */
    public final void dismiss() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(binding.postContent, "translationY", FormatUtils.getScreenHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        animator.start();
    }

    /**
     * The video picked in step 0 or built from the launch extras. It is null when a design was
     * picked instead.
     */
    public VideoItem selectedItem;

    /**
     * Only steps 0 and 1 do anything. Each fragment is created and added once and kept in its
     * field, so a later call reuses it and only resets the button labels, alpha and click
     * listeners.
     */
    public final void showStep(int step) {
        if (step == 0) {
            if (contentFragment == null) {
                Bundle args = new Bundle();
                args.putInt("picAtLeast", 3);
                contentFragment = new ContentSelectFragment();
                contentFragment.listener = new SelectionCallback() {
                    @Override
                    public final void onVideoSelected(VideoItem item) {
                        if (item != null) {
                            binding.secondButton.setAlpha(1f);
                            designId = item.obsDesignId;
                            selectedItem = item;
                        } else {
                            designId = null;
                            binding.secondButton.setAlpha(0.24f);
                            selectedItem = null;
                        }
                    }

                    @Override
                    public final void onDesignSelected(String s) {
                        // A null or empty id dims Next. In either case designId takes the given
                        // value and any video choice is cleared, so step 1 treats the post as a
                        // design post.
                        if (!StringUtils.isEmpty(s)) {
                            binding.secondButton.setAlpha(1.0f);
                        } else {
                            binding.secondButton.setAlpha(0.24f);
                        }
                        designId = s;
                        selectedItem = null;
                    }
                };
                contentFragment.setArguments(args);
                // Added without a back stack entry, so it stays as the base content of post_frame
                // beneath the edit fragment.
                fragmentManager.beginTransaction().add(R.id.post_frame, contentFragment, "one").commit();
            }
            binding.firstButton.setText(ResourceUtils.resolveString(R.string.capp_cancel));
            binding.secondButton.setText(ResourceUtils.resolveString(R.string.capp_next));
            // Next starts dimmed every time step 0 is shown, even if a selection is still held in
            // the fragment.
            binding.secondButton.setAlpha(0.24f);
            binding.firstButton.setOnClickListener(new PostClickListener(this, 1));
            binding.secondButton.setOnClickListener(new PostClickListener(this, 2));
        } else if (step == 1) {
            if (editFragment == null) {
                Bundle args = new Bundle();
                // designId and whether selectedItem is set are captured here only once. If the
                // fragment already exists, later changes to either are not passed to it.
                args.putString("obsDesignId", designId);
                if (selectedItem != null)
                    args.putBoolean("isVideo", true);
                editFragment = new PostEditFragment();
                editFragment.setArguments(args);
                editFragment.callback = new MultiplexCallback(this, 14);
                // Added on top of the selection fragment and recorded on the back stack.
                fragmentManager.beginTransaction().add(R.id.post_frame, editFragment, "two").addToBackStack(null).commit();
            }
            binding.firstButton.setText(ResourceUtils.resolveString(R.string.capp_back));
            binding.secondButton.setText(ResourceUtils.resolveString(R.string.capp_publish));
            binding.firstButton.setOnClickListener(new PostClickListener(this, 3));
            binding.secondButton.setOnClickListener(new PostClickListener(this, 4));
        }
    }

}
