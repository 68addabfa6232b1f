/*
 * Toggles one filter tag when its view is clicked. It updates four things together: the tag's
 * select flag, the view's text color and background, the FilterSheet's filterTags id list and its
 * selectedTags view list. FilterSheetClickListener later returns or clears those same lists, so
 * all four must change together.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import app.download.ResourceUtils;

import com.alvera.app.scaffold.http.data.TagData;
import com.alvera.app.scaffold.view.FilterSheet;
import com.alvera.capp.R;

import java.util.ArrayList;

public final class FilterTagClickListener implements View.OnClickListener {

    public final FilterSheet sheet;

    public final TagData.Tag tag;

    public final TextView tagView;

    public FilterTagClickListener(FilterSheet filterSheet, TagData.Tag tag, TextView textView) {
        this.sheet = filterSheet;
        this.tag = tag;
        this.tagView = textView;
    }

    @Override
    public final void onClick(View view) {
        FilterSheet filterSheet = sheet;
        TagData.Tag tag = this.tag;
        // The flag is flipped first and then read back, so the branch below follows the new state.
        tag.setSelect(!tag.getSelect());
        boolean selected = tag.getSelect();
        ArrayList arrayList = filterSheet.filterTags;
        TextView textView = tagView;
        if (selected) {
            textView.setTextColor(ResourceUtils.resolveColor(R.color.c_blue));
            textView.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_filter_tag_selected));
            // Selecting adds both the id and the view, and the next click takes both out again.
            // While clicks alternate, each tag is listed at most once.
            arrayList.add(tag.getTagId());
            filterSheet.selectedTags.add(textView);
        } else {
            textView.setTextColor(ResourceUtils.resolveColor(R.color.N1));
            textView.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_filter_tag));
            arrayList.remove(tag.getTagId());
            filterSheet.selectedTags.remove(textView);
        }
    }
}
