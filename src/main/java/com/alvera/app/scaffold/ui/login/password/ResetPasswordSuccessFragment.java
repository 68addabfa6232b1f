/*
 * Builds the screen shown after a password reset from fragment_password_success. A confirm view is
 * bound through ItemTemplateBinding, and a separate title view must also exist in the layout. The
 * template's title gets the confirm string, and its confirm button is tied to a ClickListener
 * tagged 6. No presenter is created here.
 */
package com.alvera.app.scaffold.ui.login.password;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.password.PasswordSetPresenter;
import itembinding.ItemTemplateBinding;
import app.binding.ItemBannerBinding;
import app.splash.ClickListener;
import androidx.viewbinding.ViewBindings;

import com.alvera.app.scaffold.ui.base.BaseBindingFragment;
import com.alvera.capp.R;

public class ResetPasswordSuccessFragment extends BaseBindingFragment<ItemBannerBinding, PasswordSetPresenter> {
    public ResetPasswordSuccessListener listener;

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_password_success, container, false);
        int id = R.id.confirm;
        // The confirm view is bound first, then title is checked; a missing confirm view leaves id
        // at R.id.confirm.
        View confirm = ViewBindings.findChildViewById(view, R.id.confirm);
        if (confirm != null) {
            ItemTemplateBinding bannerContent = ItemTemplateBinding.bind(confirm);
            // This title lookup only checks that the view exists; the view itself is not stored.
            if (ViewBindings.findChildViewById(view, R.id.title) != null) {
                binding = new ItemBannerBinding((ConstraintLayout) view, bannerContent);

                ((TextView) bannerContent.title).setText(R.string.capp_confirm);
                ((FrameLayout) binding.bannerContent.confirmButton).setOnClickListener(new ClickListener(this, 6));
                return;
            }
            // id moves to title only after confirm was found, so the message names title in that
            // case.
            id = R.id.title;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public interface ResetPasswordSuccessListener {}
}
