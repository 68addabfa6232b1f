/*
 * Nickname step of a setup flow: a text field with a live length counter and a next button, backed
 * by NameSetPresenter. Each edit updates mName, the counter and whether next is enabled. A click
 * on the next frame goes to ClickListener code 15. The presenter reports back through onNameSaved,
 * which restores the button and, on success, opens the intent web page in UserIntentActivity.
 */
package com.alvera.app.scaffold.ui.settings.intent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BasePresenter;
import app.base.BasePresenterActivity;
import app.splash.ClickListener;
import nameset.NameSetPresenter;
import nameset.NameSetView;
import app.download.ResourceUtils;
import app.download.SimpleTextWatcher;
import androidx.viewbinding.ViewBindings;

import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.capp.R;

import layoutbinding.UserIntentBinding;

import itembinding.ItemTemplateBinding;

import java.util.Locale;

public class UserNameSetActivity extends BasePresenterActivity implements NameSetView {

    /**
     * Set in initContent, and every later view access goes through its content binding, so it must
     * not be read before initContent runs.
     */
    public UserIntentBinding binding;

    /**
     * Latest text from the nickname field, set on each change; it stays null until the user types.
     */
    public String mName;

    @Override
    public final BasePresenter createPresenter() {
        return new NameSetPresenter(this, this);
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(R.layout.activity_user_intent, null, false);
        // The name container is checked on its own because the other three views are looked up
        // inside it rather than in the root.
        View nameView = ViewBindings.findChildViewById(rootView, R.id.name);
        if (nameView == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.name);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Tracks which required child view was not found
        int missingId = R.id.input_count;
        TextView inputCount = (TextView) ViewBindings.findChildViewById(nameView, R.id.input_count);
        if (inputCount != null) {
            // missingId moves ahead of each lookup, so a failed check leaves it naming that exact
            // view for the throw below.
            missingId = R.id.next;
            View nextView = ViewBindings.findChildViewById(nameView, R.id.next);
            if (nextView != null) {
                ItemTemplateBinding next = ItemTemplateBinding.bind(nextView);
                missingId = R.id.nickname_edit;
                EditText nicknameEdit = (EditText) ViewBindings.findChildViewById(nameView, R.id.nickname_edit);
                if (nicknameEdit != null) {
                    // The code below uses firstView as the counter text, secondView as the
                    // next-button binding (frame, progress bar, label) and thirdView as the text
                    // field.
                    ItemTemplateBinding content = new ItemTemplateBinding((ConstraintLayout) nameView, inputCount, next, nicknameEdit, 7);
                    binding = new UserIntentBinding((ConstraintLayout) rootView, content, 9);
                    setContentView(binding.getRoot());

                    setToolbarTitle("1/3");

                    ((FrameLayout) ((ItemTemplateBinding) ((ItemTemplateBinding) binding.content).secondView).firstView).setEnabled(false);
                    ((TextView) ((ItemTemplateBinding) ((ItemTemplateBinding) binding.content).secondView).thirdView).setAlpha(0.5f);

                    ((EditText) ((ItemTemplateBinding) binding.content).thirdView).addTextChangedListener(new SimpleTextWatcher() {
                        // Example: typing "ab" shows 2/20, enables next and sets the label to full
                        // alpha. "a" disables next at alpha 0.5. 21 characters show 21/20 in red
                        // while next stays enabled, since only a length over 1 gates the button.
                        @Override
                        public final void onTextChanged(CharSequence text, int start, int before, int count) {
                            mName = text.toString();

                            ((TextView) ((ItemTemplateBinding) binding.content).firstView)
                                    .setText(String.format(Locale.US, "%d/20", mName.length()));

                            ((FrameLayout) ((ItemTemplateBinding) ((ItemTemplateBinding) binding.content).secondView).firstView)
                                    .setEnabled(mName.length() > 1);
                            ((TextView) ((ItemTemplateBinding) ((ItemTemplateBinding) binding.content).secondView).thirdView)
                                    .setAlpha(mName.length() > 1 ? 1f : 0.5f);

                            ((TextView) ((ItemTemplateBinding) binding.content).firstView)
                                    .setTextColor(mName.length() > 20 ? ResourceUtils.resolveColor(R.color.red) : ResourceUtils.resolveColor(R.color.white));
                        }
                    });

                    ((FrameLayout) ((ItemTemplateBinding) ((ItemTemplateBinding) binding.content).secondView).firstView)
                            .setOnClickListener(new ClickListener(this, 15));
                    return;
                }
            }
        }
        String resourceName = nameView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The label comes back and the progress bar hides whatever the result; only a true result
     * moves on to the intent page.
     */
    public final void onNameSaved(boolean ok) {
        ((TextView) ((ItemTemplateBinding) ((ItemTemplateBinding) binding.content).secondView).thirdView).setVisibility(View.VISIBLE);
        ((ProgressBar) ((ItemTemplateBinding) ((ItemTemplateBinding) binding.content).secondView).secondView).setVisibility(View.GONE);

        if (ok) {
            Intent intent = WebActivity.buildIntent(this, UserIntentActivity.class, "/pub/mobile/mobile-h5/intent?enableShare=false");
            // A null intent is skipped, leaving the user on this screen.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
