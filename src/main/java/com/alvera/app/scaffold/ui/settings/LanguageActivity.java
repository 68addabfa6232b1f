/*
 * Builds the language picker. One row per entry of languageNames is inflated from item_language
 * and appended to the root layout. The row whose code matches the app's current locale shows its
 * check mark, and every other row gets a ClickHandler carrying its index.
 */
package com.alvera.app.scaffold.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import app.base.BaseToolbarActivity;

import com.alvera.capp.R;

import app.community.detail.ClickHandler;

import androidx.viewbinding.ViewBindings;

public class LanguageActivity extends BaseToolbarActivity {

    /**
     * Runs parallel to languageCodes: index i of each array must describe the same language.
     * languageCodes needs at least as many entries, because it is indexed by the loop over this
     * array.
     */
    public final String[] languageNames = new String[]{"English", "简体中文", "Bahasa Indonesia",
            "แบบไทย", "Español", "Tiếng Việt"};
    public final String[] languageCodes = new String[]{"en", "zh", "id", "th", "es", "vi"};

    @Override
    public final void initContent(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.activity_language, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout rootView = (LinearLayout) view;
        setContentView(rootView);
        setToolbarTitle(getString(R.string.capp_e40d9f1b1));
        for (int i = 0; i < languageNames.length; i++) {
            String name = languageNames[i];

            View row = getLayoutInflater().inflate(R.layout.item_language, rootView, false);
            ImageView choose = (ImageView) ViewBindings.findChildViewById(row, R.id.choose);
            if (choose == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(row.getResources().getResourceName(R.id.choose)));
            }
            TextView text = (TextView) ViewBindings.findChildViewById(row, R.id.text);
            if (text == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(row.getResources().getResourceName(R.id.text)));
            }
            FrameLayout item = (FrameLayout) row;
            text.setText(name);
            rootView.addView(item);

            String current = AppCompatDelegate.getApplicationLocales().toLanguageTags();
            // toLanguageTags joins all app locales with commas, so a match needs exactly one tag
            // equal to the bare code; "en-US" or an empty locale list marks no row. The marked row
            // gets no click listener.
            if (current.equals(languageCodes[i])) {
                choose.setVisibility(View.VISIBLE);
            } else {
                choose.setVisibility(View.GONE);
                item.setOnClickListener(new ClickHandler(i, 4, this));
            }
        }
    }

}
