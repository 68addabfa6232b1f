/*
 * One listener class serving two kinds of click, chosen by action; the four Object fields are cast
 * differently per branch. Action 0 toggles a tag on the post edit screen and keeps the tag model,
 * its SelectTag view and the fragment's resultMap list in step. Any other action opens a
 * two-button ActionSheet on ProfileEditActivity, handing the two launchers and the Uri to an
 * ActionSheetListener.
 */
package post;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvera.app.scaffold.http.data.TagData;
import com.alvera.app.scaffold.ui.post.edit.PostEditFragment;
import com.alvera.app.scaffold.ui.settings.ProfileEditActivity;
import com.alvera.app.scaffold.view.ActionSheet;
import com.alvera.app.scaffold.view.SelectTag;
import com.alvera.capp.R;

import java.util.Objects;

import java.util.List;

import profile.ActionSheetListener;

public final class EditClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final Object value;
    public final Object extra;
    public final Object extraTwo;

    /**
     * The action code comes last in the constructor but selects how target, value, extra and
     * extraTwo are cast.
     */
    public EditClickListener(Object target, Object value, Object extra, Object extraTwo, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
        this.extra = extra;
        this.extraTwo = extraTwo;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                PostEditFragment fragment = (PostEditFragment) target;
                TagData.Tag tag = (TagData.Tag)value;
                SelectTag tagView = (SelectTag)extra;
                TagData data = (TagData)extraTwo;

                // The model is flipped first, and the view then reads from it, so both end in the
                // same state.
                tag.setSelect(!tag.getSelect());
                tagView.setSelect(tag.getSelect());

                // resultMap must already hold a list under the tag group's name, otherwise
                // requireNonNull throws NullPointerException. A selected tag adds its id, and a
                // deselected tag removes it.
                if(tag.getSelect()){
                    ((List) Objects.requireNonNull(fragment.resultMap.get(data.getName()))).add(tag.getTagId());
                }else{
                    ((List) Objects.requireNonNull(fragment.resultMap.get(data.getName()))).remove(tag.getTagId());
                }
                break;

            default:
                // In this branch the same fields carry the profile activity, two result launchers
                // and a Uri.
                ProfileEditActivity activity = (ProfileEditActivity) target;
                ActivityResultLauncher launcher1 = (ActivityResultLauncher)value;
                Uri uri = (Uri)extra;
                ActivityResultLauncher launcher2 = (ActivityResultLauncher)extraTwo;

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                String[] button = new String[]{activity.getString(R.string.capp_6c669e002), activity.getString(R.string.capp_0dc408533)};
                ActionSheetListener listener = new ActionSheetListener(activity, launcher1, uri, launcher2);
                // Fragment.instantiate attaches this Bundle as the new sheet's arguments.
                Bundle bundle = new Bundle();
                bundle.putString("cancel_button_title", null);
                bundle.putStringArray("other_button_titles", button);
                bundle.putBoolean("cancelable_ontouchoutside", true);
                ActionSheet sheet = (ActionSheet) Fragment.instantiate(activity, ActionSheet.class.getName(), bundle);
                // The listener is set on the instance before the sheet is added, so it is in place
                // before the sheet is shown.
                sheet.listener = listener;
                // Show the sheet only while it is dismissed and the manager is alive
                if (sheet.dismissed && !fragmentManager.isDestroyed()) {
                    // dismissed is cleared at once, before the posted transaction runs.
                    sheet.dismissed = false;
                    // new Handler() uses the calling thread's looper, so the add runs on a later
                    // pass of that loop. commitAllowingStateLoss lets the commit go ahead even
                    // after state is saved, and the back-stack entry lets Back remove the sheet.
                    new Handler().post(() -> fragmentManager.beginTransaction()
                            .add(sheet, "actionSheet")
                            .addToBackStack(null)
                            .commitAllowingStateLoss());
                }
                break;
        }
    }
}
