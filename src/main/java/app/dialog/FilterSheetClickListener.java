/*
 * Handles the two action buttons of a FilterSheet, picked by index. Index 0 hands the selected tag
 * ids back to the calling activity and closes the sheet; any other index resets the whole
 * selection. It reads and clears the same filterTags and selectedTags lists that
 * FilterTagClickListener fills, so those two lists and the tags' select flags must stay in step.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.download.ResourceUtils;

import com.alvera.app.scaffold.http.data.TagData;
import com.alvera.app.scaffold.view.FilterSheet;
import com.alvera.capp.R;

import java.util.Iterator;

public final class FilterSheetClickListener implements View.OnClickListener {

    public final int index;

    public final FilterSheet sheet;

    public FilterSheetClickListener(FilterSheet filterSheet, int index) {
        this.index = index;
        this.sheet = filterSheet;
    }

    @Override
    public final void onClick(View view) {
        FilterSheet filterSheet = this.sheet;
        switch (index) {
            case 0:
                // Returns the chosen tag ids under "filterTags" with RESULT_OK, then
                // closes with a fade.
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra("filterTags", filterSheet.filterTags);
                filterSheet.setResult(Activity.RESULT_OK, intent);
                filterSheet.finish();
                // Called right after finish so the default exit animation is replaced by a fade.
                filterSheet.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                // Unselects each selected tag and its view, then empties the id list.
                Iterator it = filterSheet.selectedTags.iterator();
                while (it.hasNext()) {
                    TextView textView = (TextView) it.next();
                    // Each view's tag holds its TagData.Tag, so the model flag is reset along with
                    // the view's look.
                    textView.setTextColor(ResourceUtils.resolveColor(R.color.N1));
                    textView.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_filter_tag));
                    ((TagData.Tag) textView.getTag()).setSelect(false);
                }
                // The loop iterates selectedTags, so both lists are cleared only after it ends.
                filterSheet.selectedTags.clear();
                filterSheet.filterTags.clear();
                break;
        }
    }
}
