/*
 * Builds the screen shown after the intent web page when push is off. It inflates the layout,
 * checks that the button, close and open views exist, and gives each one a PushEnableClickListener
 * with its own code. The content view is only set once all three are found; otherwise it throws,
 * naming the first view missing.
 */
package com.alvera.app.scaffold.ui.settings.intent;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseToolbarActivity;

import com.alvera.capp.R;

import itembinding.ItemTemplateBinding;

import nameset.PushEnableClickListener;

import androidx.viewbinding.ViewBindings;

public class PushEnableActivity extends BaseToolbarActivity {

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // Inflated without a parent, so the root is only attached by the setContentView call
        // below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_push_enable, null, false);
        // Tracks which required child view was not found
        int missingId = R.id.button;
        // missingId starts at button, so a missing button skips both inner checks and the throw
        // below names it.
        View buttonView = ViewBindings.findChildViewById(rootView, R.id.button);
        if (buttonView != null) {
            ItemTemplateBinding button = ItemTemplateBinding.bind(buttonView);
            ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close);
            if (close != null) {
                LinearLayout open = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.open);
                if (open != null) {
                    setContentView((ConstraintLayout) rootView);
                    // Each view gets its own code on the same listener class: 0 for open, 1 for
                    // close, 2 for the button frame.
                    open.setOnClickListener(new PushEnableClickListener(this, 0));
                    close.setOnClickListener(new PushEnableClickListener(this, 1));

                    ((TextView) button.thirdView).setText(R.string.capp_8a840f607);
                    ((FrameLayout) button.firstView).setOnClickListener(new PushEnableClickListener(this, 2));
                    return;
                }
                missingId = R.id.open;
            } else {
                missingId = R.id.close;
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
