/*
 * Runs a three-step render flow inside one activity. Each step adds its fragment to the shared
 * frame and the back stack, sets the title and progress bar, and shows or hides the bottom bar.
 * The step field is the shared cursor: advanceStep raises it and calls showStep, which creates
 * each step's fragment only once. initContent builds the view bindings by hand, starts the music
 * list request through the presenter, and sets up a looping player. showResult slides in the
 * result panel and stores the task id, coupons and failed ids that the final step needs before it
 * can build the detail fragment.
 */
package com.alvera.app.scaffold.ui.render.process;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.base.BasePresenter;

import app.base.BasePresenterActivity;
import app.base.NavigationClickListener;

import app.binding.ActivityVideoDetailBinding;
import binding.PanelBinding;
import app.binding.ResultBinding;

import app.callbacks.MultiplexCallback;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.post.design.DesignListFragment;
import com.alvera.app.scaffold.ui.render.process.render.RenderDetailFragment;
import com.alvera.app.scaffold.ui.render.process.render.VideoCouponEntity;
import com.alvera.app.scaffold.ui.render.process.setting.VideoSettingFragment;
import com.alvera.app.scaffold.ui.render.template.TemplateTypeEntity;
import com.alvera.capp.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import app.design.share.DesignEntity;


import holder.LayoutHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.StringUtils;

import app.render.ui.RenderBackStackListener;
import app.render.ui.RenderProcessConsumer;
import app.render.ui.RenderProcessClickListener;

import mapper.ResultMapper;

import app.music.MusicItem;
import app.music.MusicListAdapter;

import observer.CallbackObserver;

import reactive.Call;

import util.ObservableUtils;

import app.download.FormatUtils;
import app.download.ImageUtils;
import app.download.ResourceUtils;

import androidx.viewbinding.ViewBindings;

public class RenderProcessActivity extends BasePresenterActivity implements RenderProcessView, VideoSettingFragment.VideoSettingListener, RenderDetailFragment.RenderDetailCallback {
    public static final int REQUEST_MAX_STEP = 0;
    /**
     * Indexes titleIds and picks the branch in showStep. advanceStep raises it by one and stops at
     * 2, so the progress bar shows step + 1, which is 1 to 3.
     */
    public int step = 0;
    /**
     * Holds one title per step and is indexed by step, so it must keep three entries while step
     * can reach 2.
     */
    public final int[] titleIds = new int[]{R.string.capp_d25b44ad0, R.string.capp_28c0e9ad1, R.string.capp_c7699fe53};
    /**
     * Built and started in initContent, paused by pauseAndHidePanel and released in onDestroy.
     */
    public ExoPlayer player;
    public ActivityVideoDetailBinding binding;
    public VideoSettingFragment settingFragment;
    public DesignListFragment designListFragment;
    public FragmentManager fragmentManager;
    public RenderDetailFragment detailFragment;
    public TemplateTypeEntity.TemplateEntity template;
    /**
     * Read from the "video_template" intent extra and handed unchanged to the setting fragment's
     * arguments.
     */
    public ArrayList<Parcelable> videoTemplates;
    /**
     * A raw set: showStep and showResult cast each element to DesignEntity. It must be non-null
     * before step 2 and before showResult runs.
     */
    public HashSet designs;
    /**
     * Final because musicAdapter is built over this list instance.
     */
    public final ArrayList<MusicItem> musicItems = new ArrayList<>();
    public MusicListAdapter musicAdapter;
    /**
     * Rebuilt from scratch on every showResult call and handed to the detail fragment at step 2.
     */
    public HashSet failedIds;
    public List<VideoCouponEntity> coupons;
    public String taskId;
    /**
     * Stays null until the first showResult call with success true; hideResult checks for that.
     */
    public ResultBinding resultBinding;
    /**
     * Only its url reaches the detail fragment, and null is passed when no music is chosen.
     */
    public MusicItem selectedMusic;

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The player is only built in initContent, so it can still be null here.
        if (player != null) {
            player.release();
        }
        // A success countdown still ticking would go on to the next step on this destroyed screen.
        if (binding != null) {
            binding.renderingSuccess.confirm.removeCallbacks(countdownTask);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up pops one fragment off the back stack instead of finishing the activity; step is
            // not changed here.
            fragmentManager.popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        App.instance.logView(getClass().getSimpleName());
    }

    @Override
    public final void initContent(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent; it becomes the content view later through binding.root.
        View view = getLayoutInflater().inflate(R.layout.activity_render_process, null, false);
        // findRequiredView throws with the resource name when an id is absent, so a layout that
        // does not match this code fails here at startup.
        LinearLayout bottomLayout = (LinearLayout) findRequiredView(view, R.id.bottom_layout);
        ViewStub checkResult = (ViewStub) findRequiredView(view, R.id.check_result);
        FrameLayout frame = (FrameLayout) findRequiredView(view, R.id.frame);

        // music list panel
        View musicView = findRequiredView(view, R.id.music_list);
        TextView musicCancel = (TextView) findRequiredView(musicView, R.id.cancel);
        LinearLayout musicContent = (LinearLayout) findRequiredView(musicView, R.id.content);
        View musicCover = findRequiredView(musicView, R.id.cover);
        ConstraintLayout musicRoot = (ConstraintLayout) musicView;
        RecyclerView recyclerView = (RecyclerView) findRequiredView(musicView, R.id.recycler_view);
        TextView musicSave = (TextView) findRequiredView(musicView, R.id.save);
        // Arguments are positional, so their order must match the PanelBinding constructor;
        // musicRoot fills two of the slots.
        PanelBinding musicList = new PanelBinding(musicRoot, musicCancel, musicContent, musicCover, musicRoot,
                recyclerView, musicSave);

        TextView nextButton = (TextView) findRequiredView(view, R.id.next_button);
        ProgressBar progress = (ProgressBar) findRequiredView(view, R.id.progress);

        // rendering dialog
        View dialogView = findRequiredView(view, R.id.rendering_dialog);
        TextView dialogCancel = (TextView) findRequiredView(dialogView, R.id.cancel);
        View dialogCover = findRequiredView(dialogView, R.id.cover);
        ConstraintLayout dialogRoot = (ConstraintLayout) dialogView;
        LayoutHolder renderingDialog = new LayoutHolder(dialogRoot, dialogCancel, dialogCover, dialogRoot, 8);

        // rendering success dialog
        View successView = findRequiredView(view, R.id.rendering_success);
        TextView successCancel = (TextView) findRequiredView(successView, R.id.cancel);
        View successCover = findRequiredView(successView, R.id.cover);
        TextView successDesc = (TextView) findRequiredView(successView, R.id.desc);
        ConstraintLayout successRoot = (ConstraintLayout) successView;
        TextView successNext = (TextView) findRequiredView(successView, R.id.next);
        TextView successTitle = (TextView) findRequiredView(successView, R.id.title);
        // Built the same positional way, with successRoot filling two slots.
        PanelBinding renderingSuccess = new PanelBinding(successRoot, successCancel, successCover, successDesc,
                successRoot, successNext, successTitle);

        // All later code reaches these views through binding, so it must be assigned before
        // showStep and the listeners below use it.
        binding = new ActivityVideoDetailBinding((ConstraintLayout) view, bottomLayout, checkResult, frame,
                musicList, nextButton, progress, renderingDialog, renderingSuccess);

        // load the music list
        RenderProcessPresenter renderPresenter = (RenderProcessPresenter) presenter;
        // The music request starts before the content view is set, and its observer joins the
        // presenter's disposer with the presenter's other observers.
        Call musicCall = renderPresenter.repository.requestMusicList();
        RenderProcessConsumer onMusicList = new RenderProcessConsumer(renderPresenter, 1);
        ResultMapper onMusicError = ObservableUtils.createErrorHandler(23, musicCall);
        CallbackObserver musicObserver = new CallbackObserver<>(onMusicList, onMusicError);
        musicCall.subscribe(musicObserver);
        renderPresenter.disposer.add(musicObserver);

        setContentView(binding.root);

        fragmentManager = getSupportFragmentManager();

        // No media item is set here; repeat-all makes whatever is queued later loop.
        player = new ExoPlayer.Builder(this).build();
        player.prepare();
        player.play();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);

        videoTemplates = getIntent().getParcelableArrayListExtra("video_template");
        // Must run after fragmentManager is assigned; with step at 0 it adds the setting fragment.
        showStep();
        binding.musicList.cover.setOnClickListener(new RenderProcessClickListener(this, 2));
        ((LinearLayout) binding.musicList.content).setOnClickListener(new NavigationClickListener(13));
        ((ConstraintLayout) binding.musicList.panel).setTranslationY(FormatUtils.getScreenHeight());
        binding.musicList.cancel.setOnClickListener(new RenderProcessClickListener(this, 3));
        binding.musicList.confirm.setOnClickListener(new RenderProcessClickListener(this, 4));
        musicAdapter = new MusicListAdapter(musicItems, new MultiplexCallback(this, 16));
        binding.musicList.list
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.musicList.list.setAdapter(musicAdapter);
        binding.nextButton.setOnClickListener(new RenderProcessClickListener(this, 0));
        ((ConstraintLayout) binding.renderingDialog.panel).setVisibility(View.GONE);
        ((ConstraintLayout) binding.renderingSuccess.content).setVisibility(View.GONE);
        // resultBinding is still null at this point, so this call returns immediately.
        hideResult();

        // react to fragment back stack changes
        fragmentManager.addOnBackStackChangedListener(new RenderBackStackListener(this));
    }

    // looks up a child view and fails with its resource name when it is missing
    private static View findRequiredView(View root, int id) {
        // Searches the descendants of root for the id.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @NonNull
    @Override
    public final BasePresenter createPresenter() {
        // Must stay a RenderProcessPresenter, because initContent casts presenter to it.
        return new RenderProcessPresenter(this, this);
    }

    /**
     * Every branch reads step for its title and progress, and creates its fragment only when the
     * field is null, so calling it again for the same step only refreshes the title and bars.
     */
    public final void showStep() {
        if (step == 0) {
            App.instance.logView("VideoSettingFragment");
            setTitle(titleIds[step]);
            binding.progress.setProgress(step + 1);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            if (settingFragment == null) {
                settingFragment = new VideoSettingFragment();
                // Setting callbacks from the fragment come back to this activity through the
                // listener.
                settingFragment.listener = this;
                fragmentManager.beginTransaction()
                        .add(R.id.frame, settingFragment, "setting")
                        .addToBackStack(null)
                        .commit();
                Bundle args = new Bundle();
                args.putParcelableArrayList("video_template", videoTemplates);
                settingFragment.setArguments(args);
            }
        } else if (step == 1) {
            App.instance.logView("DesignListFragment");
            setTitle(titleIds[step]);
            binding.progress.setProgress(step + 1);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            // Re-read on every entry to step 1, so it takes the current selection. It must be
            // non-null the first time through, because its minPicCount goes into the design list
            // arguments.
            template = settingFragment.selectedTemplate;
            if (designListFragment == null) {
                designListFragment = new DesignListFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.frame, designListFragment, "design")
                        .addToBackStack(null)
                        .commit();
                Bundle args = new Bundle();
                args.putBoolean("multiSelect", true);
                args.putInt("picAtLeast", template.minPicCount);
                designListFragment.setArguments(args);
            }
        } else if (step == 2) {
            // showResult supplies failedIds, taskId and coupons, and step 1 supplies template. If
            // any of the five is null, a toast is shown and nothing else changes; step stays at 2,
            // so a later showStep call tries again.
            if (failedIds == null || coupons == null || taskId == null || template == null || designs == null) {
                showToast("failed");

                return;
            }

            App.instance.logView("RenderDetailFragment");
            ((ConstraintLayout) binding.renderingSuccess.content).setVisibility(View.GONE);
            setTitle(titleIds[step]);
            binding.progress.setProgress(step + 1);
            // The bottom bar is hidden only on the final step.
            binding.bottomLayout.setVisibility(View.GONE);
            if (detailFragment == null) {
                // Builds the id set only once, together with the detail fragment, so later changes
                // to designs do not reach it.
                HashSet<String> designIds = new HashSet<>();
                // designs must hold only DesignEntity objects, or the cast throws ClassCastException.
                // Repeated ids collapse in the set.
                for (Object obj : designs) {
                    DesignEntity design = (DesignEntity) obj;
                    designIds.add(design.id);
                }
                detailFragment =
                        new RenderDetailFragment(
                                template,
                                failedIds,
                                coupons,
                                designIds,
                                taskId,
                                selectedMusic != null ? selectedMusic.url : null,
                                this
                        );
                fragmentManager.beginTransaction()
                        .add(R.id.frame, detailFragment, "coupon")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    /**
     * For example, step 1 becomes 2 and showStep builds the detail fragment. At 2 the call does
     * nothing, so a countdown that ends on the last step has no effect.
     */
    public final void advanceStep() {
        if (step >= 2) {
            return;
        }

        step += 1;
        showStep();
    }

    /**
     * Stores the task id and coupons and resets failedIds before returning, even when success is
     * false. failed holds the failed designs, whose ids are matched against designs, so designs
     * must be non-null here.
     */
    public final void showResult(String taskId, HashSet failed, ArrayList coupons, boolean success) {
        failedIds = new HashSet();
        this.coupons = coupons;
        this.taskId = taskId;

        // When success is false, no panel is shown and failedIds stays empty.
        if (!success) {
            return;
        }

        // A ViewStub can be inflated only once, so the result binding is built on the first call
        // and reused after that.
        if (resultBinding == null) {
            View view = binding.checkResult.inflate();
            TextView back = (TextView) findRequiredView(view, R.id.back);
            LinearLayout content = (LinearLayout) findRequiredView(view, R.id.content);
            View cover = findRequiredView(view, R.id.cover);
            LinearLayout failDesignList = (LinearLayout) findRequiredView(view, R.id.fail_design_list);
            TextView failText = (TextView) findRequiredView(view, R.id.fail_text);
            ConstraintLayout resultRoot = (ConstraintLayout) view;
            TextView next = (TextView) findRequiredView(view, R.id.next);
            LinearLayout successLayout = (LinearLayout) findRequiredView(view, R.id.success);
            TextView successText = (TextView) findRequiredView(view, R.id.success_text);
            resultBinding = new ResultBinding(resultRoot, back, content, cover, failDesignList, failText, resultRoot,
                    next, successLayout, successText);
            next.setOnClickListener(new RenderProcessClickListener(this, 6));
            resultBinding.back.setOnClickListener(new RenderProcessClickListener(this, 7));
        }

        // show result layout
        ObjectAnimator.ofFloat((ConstraintLayout) resultBinding.panel, "translationY", 0)
                .start();
        resultBinding.cover.setVisibility(View.VISIBLE);

        // Compares counts, not ids. With 3 designs and 3 failed, the all-failed branch runs; with
        // 1 failed, the success text reads x=2, y=3.
        if (failed.size() == designs.size()) {
            // every design failed
            resultBinding.success.setVisibility(View.GONE);
            resultBinding.next.setVisibility(View.GONE);
            resultBinding.back.setTextColor(ResourceUtils.resolveColor(R.color.white));
            resultBinding.back.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_round_c_blue));
        } else {
            // some designs succeeded
            resultBinding.next.setVisibility(View.VISIBLE);
            resultBinding.back.setTextColor(ResourceUtils.resolveColor(R.color.N1));
            resultBinding.back.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_round_f5));

            resultBinding.success.setVisibility(View.VISIBLE);
            resultBinding.successText
                    .setText(
                            getString(R.string.capp_9bfdb5c52)
                                    .replace("{{_x}}", String.valueOf(designs.size() - failed.size()))
                                    .replace("{{_y}}", String.valueOf(designs.size())));
        }

        // With 1 of 3 failed, {{_x}} becomes "1" and {{_y}} becomes "3".
        resultBinding.failText.setText(
                getString(R.string.capp_1b98dc21b)
                        .replace("{{_x}}", String.valueOf(failed.size()))
                        .replace("{{_y}}", String.valueOf(designs.size())));

        // remove old fail designs
        resultBinding.failDesignList.removeAllViews();

        // show fail design items
        for (Iterator<RenderProcessPresenter.DesignItem> iterator = failed.iterator(); iterator.hasNext(); ) {
            RenderProcessPresenter.DesignItem failedItem = iterator.next();
            failedIds.add(failedItem.id);

            // find detailed info
            DesignEntity info = null;

            // The scan does not stop at the first match, so the last design with a matching id is
            // the one shown.
            for (Iterator<DesignEntity> designIterator = designs.iterator(); designIterator.hasNext(); ) {
                DesignEntity candidate = designIterator.next();

                if (StringUtils.isEqual(failedItem.id, candidate.id)) {
                    info = candidate;
                }
            }

            // A failed id with no matching design is still counted in failText and added to
            // failedIds, but it gets no row.
            if (info == null) {
                continue;
            }

            LayoutInflater layoutInflater = getLayoutInflater();
            ViewGroup failList = (LinearLayout) resultBinding.failDesignList;
            // Inflated with the list as parent for layout params but not attached, then added by
            // hand.
            View itemView = layoutInflater.inflate(R.layout.item_failed_design, failList, false);
            failList.addView(itemView);
            TextView errorMsg = (TextView) findRequiredView(itemView, R.id.error_msg);
            ImageView image = (ImageView) findRequiredView(itemView, R.id.image);
            TextView tag = (TextView) findRequiredView(itemView, R.id.tag);
            TextView text = (TextView) findRequiredView(itemView, R.id.text);
            ConstraintLayout itemRoot = (ConstraintLayout) itemView;
            // The error line shows the DesignItem's name; the design's own name goes into text.
            errorMsg.setText(failedItem.name);
            ImageUtils.loadImage(image, ImageUtils.buildResizeUrl(100, info.imageUrl));
            text.setText(info.name);
            tag.setText(String.valueOf(info.sampleTag));
        }
    }

    /**
     * Does nothing before the first successful showResult.
     */
    public final void hideResult() {
        if (resultBinding == null) {
            return;
        }

        ObjectAnimator.ofFloat((ConstraintLayout) resultBinding.panel, "translationY", FormatUtils.getScreenHeight())
                .start();
        resultBinding.cover.setVisibility(View.GONE);
    }

    public final void pauseAndHidePanel() {
        // Requires initContent to have built the player.
        player.pause();
        ObjectAnimator.ofFloat((ConstraintLayout) binding.musicList.panel, "translationY", FormatUtils.getScreenHeight())
                .start();
        binding.musicList.cover.setVisibility(View.GONE);
    }

    /**
     * Each tick reads the first single digit in the confirm text, so the start value must be 0 to
     * 9. For example, "Next 3" becomes "Next 2" and is posted again a second later; at 0 it calls
     * advanceStep instead.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            CharSequence text = binding.renderingSuccess.confirm.getText();
            int result = 0;

            Pattern pattern = Pattern.compile("\\d");
            Matcher matcher = pattern.matcher(text);

            if (matcher.find()) {
                result = Integer.parseInt(matcher.group());
            }

            // Text with no digit also leaves result at 0, so it advances at once.
            if (result <= 0) {
                advanceStep();
                return;
            }

            // count the digit in the text down by one and tick again in a second
            binding.renderingSuccess.confirm
                    .setText(
                            text.toString().replace("" + result, "" + (result - 1))
                    );
            // Reposted on the confirm view itself, which is why onDestroy removes it from that
            // view.
            binding.renderingSuccess.confirm.postDelayed(countdownTask, 1000);
        }
    };
}
