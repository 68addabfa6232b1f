/*
 * Shows template categories in a horizontal list and a looping preview video in an ExoPlayer.
 * Visibility is tracked by isHidden and isVisibleToUser, which onHiddenChanged, onResume and
 * onStop update before each calls updatePlayback. The player is created the first time the
 * fragment is visible with a logged-in user, and that same step requests the template list.
 * onDestroyView releases the player, so a rebuilt view creates a new player and reloads the list.
 */
package com.alvera.app.scaffold.ui.render.template;

import observer.CallbackObserver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentRenderTemplateBinding;

import app.callbacks.MultiplexCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.capp.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

import app.community.detail.ClickHandler;

import mapper.ResultMapper;
import reactive.Call;

import itembinding.ItemTemplateBinding;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import util.ObservableUtils;

import app.render.ui.PlayerStateListener;
import app.render.ui.TemplateClickListener;
import app.render.ui.TemplateFragmentCallback;

import app.download.FormatUtils;
import app.download.ResourceUtils;

import androidx.viewbinding.ViewBindings;

public class TemplateSelectFragment extends BaseBindingFragment<FragmentRenderTemplateBinding, TemplatePresenter> implements TemplateFragmentCallback {
    public static final int DEFAULT_INT = 0;
    public TemplateAdapter templateAdapter;
    public ExoPlayer player;
    public TemplateTypeEntity templateType;
    public boolean isVisibleToUser = false;
    /**
     * Starts true, so the first onResume does not mark the fragment visible; playback begins only
     * after onHiddenChanged(false).
     */
    public boolean isHidden = true;
    public boolean scrolling = false;
    public boolean tabScrolling = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        // Visibility follows the hidden flag directly, so showing the fragment can create or
        // resume the player.
        isVisibleToUser = !hidden;
        updatePlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            // The player is released and set to null so that the next visible updatePlayback
            // builds a fresh one for the new view.
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restores visibility only if the fragment is not hidden, so a hidden fragment
        // stays paused.
        if (!isHidden) {
            isVisibleToUser = true;
        }
        updatePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping always counts as not visible, which pauses an existing player.
        isVisibleToUser = false;
        updatePlayback();
    }

    /**
     * There are three cases. When visible with no player, it either asks the user to log in or
     * creates the player and loads templates. When visible with a player, it plays. When not
     * visible, it pauses the player if there is one.
     */
    public final void updatePlayback() {
        if (isVisibleToUser) {
            if (player == null) {
                if (!App.isLoggedIn()) {
                    // No player is created here, so the next visible call tries again, for example
                    // after returning from login.
                    this.startLogin(false, false);
                } else {
                    player = new ExoPlayer.Builder(activity).build();
                    // The screen stays awake while this view shows the player.
                    this.binding.player.setKeepScreenOn(true);
                    this.binding.player.setPlayer(player);
                    player.prepare();
                    // Repeat-all loops the preview for as long as it is shown.
                    player.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
                    player.addListener(new PlayerStateListener(this));
                    TemplatePresenter templatePresenter = this.presenter;
                    // The template list is requested only when a player is created. Later visible
                    // calls just resume playback without fetching again.
                    Call call = templatePresenter.repository.requestTemplateList();
                    // Selector 19 routes the template list result to the matching handler on the
                    // presenter.
                    MultiplexCallback callback = new MultiplexCallback(templatePresenter, 19);
                    ResultMapper errorHandler = ObservableUtils.createErrorHandler(26, call);
                    CallbackObserver observer = new CallbackObserver<>(callback, errorHandler);
                    call.subscribe(observer);
                    templatePresenter.disposer.add(observer);
                }
            } else {
                player.play();
            }
        } else {
            if (player == null) {
                return;
            }
            // Pausing instead of releasing keeps the loaded media, so showing the fragment again
            // resumes at once.
            player.pause();
        }
    }

    @Override
    public final void initAfterAttach() {
        this.presenter = new TemplatePresenter(activity, this);
    }

    @Override
    public final void initView(View view) {
        // Selector 18 routes adapter item callbacks back to this fragment.
        this.templateAdapter = new TemplateAdapter(new MultiplexCallback(this, 18));
        // A null ripple color removes the touch ripple from the tabs.
        this.binding.tabs.setTabRippleColor(null);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false));
        this.binding.recyclerView.setAdapter(this.templateAdapter);
        this.binding.recyclerView.addItemDecoration(new TemplateSpacingDecoration());
        // TemplateClickListener takes an action code, 0 for the next button and 1 for the render
        // icon, and uses it to tell them apart.
        this.binding.next.setOnClickListener(new TemplateClickListener(this, 0));
        this.binding.renderIcon.setOnClickListener(new TemplateClickListener(this, 1));
    }

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_render_template, container, false);
        int id = R.id.next;
        TextView next = (TextView) ViewBindings.findChildViewById(view, id);
        if (next != null) {
            id = R.id.play_progress;
            ProgressBar playProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (playProgress != null) {
                id = R.id.player;
                StyledPlayerView playerView = (StyledPlayerView) ViewBindings.findChildViewById(view, id);
                if (playerView != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.render_icon;
                        ImageView renderIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (renderIcon != null) {
                            id = R.id.tabs;
                            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, id);
                            if (tabs != null) {
                                id = R.id.title;
                                // The title view is looked up only to check that it exists; it is
                                // not passed into the binding.
                                if ((FlexboxLayout) ViewBindings.findChildViewById(view, id) != null) {
                                    this.binding = new FragmentRenderTemplateBinding((ConstraintLayout) view, next, playProgress, playerView, recyclerView, renderIcon, tabs);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Binds TemplateTypeEntity items to rows. Each entity's selected flag decides whether its row
     * shows the selection frame and the highlighted text background.
     */
    public static final class TemplateAdapter extends RecyclerView.Adapter {
        public final Callback callback;
        public final ArrayList<TemplateTypeEntity> items;

        public TemplateAdapter(MultiplexCallback callback) {
            this.callback = callback;
            this.items = new ArrayList<>();
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TemplateHolder templateHolder = (TemplateHolder) holder;
            TemplateTypeEntity type = (TemplateTypeEntity) items.get(position);
            // Loads the preview through the application context, which ties the load to the app
            // rather than to this fragment. The image is center-cropped and then given 4dp rounded
            // corners.
            Glide.with(App.instance).load(type.previewImage).transform(new CenterCrop(), new RoundedCorners(FormatUtils.dpToPx(4))).into((ImageView) templateHolder.binding.image);
            ItemTemplateBinding binding = templateHolder.binding;
            ((TextView) binding.text).setText(type.name);
            boolean selected = type.selected;
            Object selectFrame = binding.selectFrame;
            if (selected) {
                ((View) selectFrame).setVisibility(View.VISIBLE);
                ((TextView) binding.text).setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_template_item_s));
            } else {
                ((View) selectFrame).setVisibility(View.INVISIBLE);
                ((TextView) binding.text).setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_template_item));
            }
            // The listener captures the position at bind time, so it relies on the adapter
            // rebinding rows when items move.
            binding.getRoot().setOnClickListener(new ClickHandler(position, 3, this));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false);
            int id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = R.id.select_frame;
                View selectFrame = ViewBindings.findChildViewById(view, id);
                if (selectFrame != null) {
                    id = R.id.text;
                    TextView text = (TextView) ViewBindings.findChildViewById(view, id);
                    if (text != null) {
                        ConstraintLayout root = (ConstraintLayout) view;
                        // As in the fragment's binding, id is updated before each lookup so the
                        // exception names the first missing view.
                        ItemTemplateBinding binding = new ItemTemplateBinding(root, image, selectFrame, text, 4);
                        return new TemplateHolder(binding);
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }

        public interface Callback {
        }

        public static final class TemplateHolder extends RecyclerView.ViewHolder {
            public final ItemTemplateBinding binding;

            public TemplateHolder(ItemTemplateBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
