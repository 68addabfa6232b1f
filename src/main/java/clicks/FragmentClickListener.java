package clicks;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alvera.app.scaffold.ui.web.WebActivity;

/**
 * A fragment's click picked by id. 9: "new project" in the post design list opens the guide page.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int id;

    public FragmentClickListener(Fragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        WebActivity.openUrl(fragment.requireContext(), "/pub/mobile/h5/guide");
    }
}
