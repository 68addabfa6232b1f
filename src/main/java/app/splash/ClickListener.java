package app.splash;

import android.animation.ObjectAnimator;
import android.content.Intent;

import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.process.setting.VideoSettingFragment;
import com.alvera.app.scaffold.ui.render.tasks.RenderTaskListActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;

import binding.PanelBinding;

import android.view.View;

/**
 * A click handler whose action is picked by id; target is the screen or item it acts on.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 10: {
                // The music row of the video settings opens the music panel.
                RenderProcessActivity activity = (RenderProcessActivity) ((VideoSettingFragment) target).activity;
                PanelBinding panel = (PanelBinding) activity.binding.musicList;
                panel.cover.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(panel.panel, "translationY", 0).start();
                break;
            }
            case 17:
                // The add-design cell opens the guide to making a design.
                WebActivity.openUrl(view.getContext(), "/pub/mobile/h5/guide");
                break;
            case 18:
                // The render task strip opens the task list.
                view.getContext().startActivity(new Intent(view.getContext(), RenderTaskListActivity.class));
                break;
            default:
                break;
        }
    }
}
