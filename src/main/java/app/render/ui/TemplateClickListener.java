/*
 * Handles taps in the template fragment by position. Position 0 opens RenderProcessActivity with
 * the selected template list, and every other position opens the render introduction page in
 * WebActivity.
 */
package app.render.ui;

import android.content.Intent;
import android.view.View;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.template.TemplateSelectFragment;
import com.alvera.app.scaffold.ui.web.WebActivity;

import java.util.ArrayList;

public final class TemplateClickListener implements View.OnClickListener {

    public final int position;
    public final TemplateSelectFragment fragment;

    public TemplateClickListener(TemplateSelectFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (position) {
            // video render entrance
            case 0: {
                // The event is logged before the check, so a tap counts even when no template is
                // chosen.
                App.instance.logClick("do_render_video", null);
                // Both the type and its list must be non-null; otherwise a toast asks for a
                // template and nothing starts.
                if (this.fragment.templateType != null && this.fragment.templateType.templates != null) {
                    Intent intent = new Intent(view.getContext(), RenderProcessActivity.class);
                    // The list is copied into a new ArrayList, which putExtra accepts as a
                    // Serializable value under the key video_template.
                    intent.putExtra("video_template", new ArrayList(fragment.templateType.templates));
                    this.fragment.startActivity(intent);
                } else {
                    this.fragment.showToast("please select a template");
                }
                return;
            }
            // video render about url
            default: {
                WebActivity.openUrl(this.fragment.activity, "/pub/mobile/h5/render-introduction");
                return;
            }

        }
    }

}
