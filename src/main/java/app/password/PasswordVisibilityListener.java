/*
 * Click handler that reads and writes the password-set fragment's binding, patterns and password
 * field directly. The toggle path changes both inputs together and shows the state through the
 * toggle's background. The submit path checks only the first field against the patterns and the
 * second field only for equality, then starts loading and the recaptcha step.
 */
package app.password;

import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.alvera.app.scaffold.ui.login.password.PasswordSetFragment;
import com.alvera.capp.R;

import app.download.ResourceUtils;

import util.StringUtils;

/**
 * Mode 0 toggles the visibility of both password fields; any other mode validates the
 * entered passwords and submits them.
 */
public final class PasswordVisibilityListener implements View.OnClickListener {
    public final PasswordSetFragment fragment;
    public final int mode;

    public PasswordVisibilityListener(PasswordSetFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final PasswordSetFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // The visible state is recognised only by an exact input-type match, so the hidden
                // branch sets both the text class and the password variation while the visible
                // branch sets the variation alone.
                if (fragment.binding.passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    fragment.binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    fragment.binding.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    fragment.binding.visibilityToggle.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_border_n3));
                } else {
                    fragment.binding.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    fragment.binding.confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    fragment.binding.visibilityToggle.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_round_c_blue));
                }
                break;
            default:
                String password = fragment.binding.passwordInput.getText().toString();
                String rePassword = fragment.binding.confirmPasswordInput.getText().toString();
                // Both patterns must match the first field; on failure only the hint turns red and
                // nothing is submitted.
                if (fragment.complexPasswordPattern.matcher(password).matches() && fragment.lengthPattern.matcher(password).matches()) {
                    fragment.binding.passwordHint.setTextColor(ResourceUtils.resolveColor(R.color.N4));
                    // A mismatch between the two fields only shows a toast; loading and recaptcha
                    // start only once both checks pass.
                    if (StringUtils.isEqual(password, rePassword)) {
                        fragment.password = password;
                        fragment.showLoading();
                        fragment.showRecaptcha();
                    } else {
                        Toast.makeText(view.getContext(), R.string.capp_d060d5145, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    fragment.binding.passwordHint.setTextColor(ResourceUtils.resolveColor(R.color.red));
                }
        }
    }
}
