/*
 * Opens another user's profile. start stores the id under the extra "userId", and createFragment
 * copies it into the fragment's arguments under the same key, where ProfileFragment reads it.
 */
package com.alvera.app.scaffold.ui.me.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.BaseSingleFragmentActivity;

import com.alvera.app.scaffold.ui.base.BaseFragment;

/**
 * Another user's profile; the fragment draws its own title bar.
 */
public class ProfileActivity extends BaseSingleFragmentActivity {

    public static void start(Context context, String userId) {
        context.startActivity(new Intent(context, ProfileActivity.class).putExtra("userId", userId));
    }

    @Override
    public BaseFragment createFragment() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle arguments = new Bundle();
        // Without that extra the argument is null, and the fragment gets a null userId.
        arguments.putString("userId", getIntent().getStringExtra("userId"));
        fragment.setArguments(arguments);
        return fragment;
    }
}
