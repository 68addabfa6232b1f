/*
 * Shared click handler for the render activity, where actionId chooses the action. The actions are
 * advancing steps or submitting the selected designs for checking, opening the task list, and
 * pausing the player. Others show the chosen music, cancel the waiting panel, close results, and
 * stop the guide countdown.
 */
package app.render.ui;

import observer.CallbackObserver;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.FragmentVideoSettingBinding;
import app.design.share.DesignEntity;
import app.download.ResourceUtils;
import app.music.MusicItem;
import mapper.ResultMapper;
import util.ObservableUtils;

import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.process.RenderProcessPresenter;
import com.alvera.app.scaffold.ui.render.tasks.RenderTaskListActivity;
import com.alvera.capp.R;

import java.util.HashSet;

import reactive.Call;

public final class RenderProcessClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; values 0 to 8 have their own cases, and any other value falls
     * to default.
     */
    public final int actionId;
    public final RenderProcessActivity activity;

    public RenderProcessClickListener(RenderProcessActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {

            //渲染设置页 走到下一步
            case 0:
                // On step 1 the selection must pass a check through the repository before moving
                // on; every other step advances directly.
                if (activity.step == 1) {
                    activity.designs = activity.designListFragment.selectedIds;
                    // An empty selection only shows a toast and sends no request.
                    if (activity.designs.isEmpty()) {
                        activity.showToast(ResourceUtils.resolveString(R.string.capp_eef2b1f77));
                    } else {
                        HashSet<String> designEntityIds = new HashSet<>();

                        // Only entity ids are sent, with duplicates removed by the set.
                        for (DesignEntity item : (HashSet<DesignEntity>) activity.designs) {
                            designEntityIds.add(item.id);
                        }

                        RenderProcessPresenter presenter = (RenderProcessPresenter) activity.presenter;
                        int templateId = activity.template.templateId;
                        Call request = presenter.repository.requestCheckDesigns(designEntityIds, templateId);
                        // A checked result goes to RenderProcessConsumer type 0, which shows the
                        // waiting panel and starts polling.
                        RenderProcessConsumer onChecked = new RenderProcessConsumer(presenter, 0);
                        // Failures go through the mapper built for this request, and the observer
                        // joins the presenter's disposer so it can be disposed together with the
                        // presenter's other subscriptions.
                        ResultMapper mapper = ObservableUtils.createErrorHandler(22, request);
                        CallbackObserver observer = new CallbackObserver<>(onChecked, mapper);
                        request.subscribe(observer);
                        presenter.disposer.add(observer);
                    }
                } else {
                    activity.advanceStep();
                }
                return;

            //查看用户任务
            case 1:
                activity.startActivity(new Intent(activity, RenderTaskListActivity.class));
                activity.finish();
                return;


            // Cases 2 and 3 do the same thing: pause playback and hide the panel.
            case 2:
                activity.player.pause();
                activity.pauseAndHidePanel();
                return;


            case 3:
                activity.player.pause();
                activity.pauseAndHidePanel();
                return;

            //显示音乐
            case 4:
                // The name is copied only when the settings page exists and music is selected; the
                // panel is hidden either way.
                if (activity.settingFragment != null) {
                    MusicItem selectedItem = activity.selectedMusic;

                    if (selectedItem != null) {
                        ((FragmentVideoSettingBinding) activity.settingFragment.binding).musicName.setText(selectedItem.name);
                    }
                }

                activity.pauseAndHidePanel();
                return;

            //获取取消
            case 5:
                ((RenderProcessPresenter) activity.presenter).loaded = false;
                ((ConstraintLayout) activity.binding.shareLayout.container).setVisibility(View.GONE);
                // Cancel has now cleared loaded and hidden the waiting panel that
                // RenderProcessConsumer type 0 opened.
                return;


            case 6:
                // Cases 6 and 7 both close the result view; 6 then moves on a step, while 7 stays.
                activity.hideResult();
                activity.advanceStep();
                return;


            case 7:
                activity.hideResult();
                return;


            case 8:
                // Removes the pending countdown task before advancing, so it cannot run on the
                // next step.
                activity.binding.designListLayout.countdownText.removeCallbacks(activity.countdownTask);

                activity.advanceStep();
                return;


            // Any other id dismisses the guide overlay and removes its countdown task without
            // changing step.
            default:
                ((ConstraintLayout) activity.binding.designListLayout.guideLayout).setVisibility(View.GONE);

                activity.binding.designListLayout.countdownText.removeCallbacks(activity.countdownTask);
        }
    }
}
