/*
 * Handles a tap on one ratio tag in the video settings. It records the tapped template on the
 * fragment. If the tag was not already selected, it marks the tag selected with a highlighted icon
 * and resets every other selected tag to its plain icon. Each tag is paired with its plain
 * drawable id, which both picks the highlighted variant and restores the plain one.
 */
package app.videosetting;

import android.util.Pair;
import android.view.View;

import com.alvera.app.scaffold.ui.render.process.setting.VideoSettingFragment;
import com.alvera.app.scaffold.ui.render.template.TemplateTypeEntity;
import com.alvera.app.scaffold.view.SelectTag;
import com.alvera.capp.R;

import java.util.ArrayList;
import java.util.List;

public final class RatioClickListener implements View.OnClickListener {
    public final VideoSettingFragment fragment;
    public final List<TemplateTypeEntity.TemplateEntity> templates;
    public final int position;
    public final Pair<SelectTag, Integer> selectedTag;
    public final List<Pair<SelectTag, Integer>> allTags;

    public RatioClickListener(VideoSettingFragment fragment, ArrayList<TemplateTypeEntity.TemplateEntity> templates, int position, Pair<SelectTag, Integer> selectedTag, ArrayList<Pair<SelectTag, Integer>> allTags) {
        this.fragment = fragment;
        this.templates = templates;
        this.position = position;
        this.selectedTag = selectedTag;
        this.allTags = allTags;
    }

    @Override
    public final void onClick(View v) {
        // The template is stored on every tap, even when the tag is already selected.
        fragment.selectedTemplate = templates.get(position);
        if (!selectedTag.first.selected) {
            selectedTag.first.setSelect(true);
            // Only the ic_ratio icon maps to ic_ratio_s; any other plain icon gets ic_ratio_v_s.
            if (selectedTag.second == R.drawable.ic_ratio) {
                selectedTag.first.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ratio_s, 0, 0, 0);
            } else {
                selectedTag.first.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ratio_v_s, 0, 0, 0);
            }
            for (int i = 0; i < allTags.size(); i++) {
                // Tags are matched by index, so allTags must line up with templates and position.
                // The tapped tag itself is skipped by its index.
                if (position != i && allTags.get(i).first.selected) {
                    allTags.get(i).first.setSelect(false);
                    allTags.get(i).first.setCompoundDrawablesWithIntrinsicBounds(allTags.get(i).second, 0, 0, 0);
                }
            }
        }
    }
}
