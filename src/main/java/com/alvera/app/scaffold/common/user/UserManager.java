package com.alvera.app.scaffold.common.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user: in memory, and as JSON under "USER_KEY" in preferences.
 */
public final class UserManager {
    public static UserManager instance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public UserEntity user;

    public UserManager(Context context) {
        preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
