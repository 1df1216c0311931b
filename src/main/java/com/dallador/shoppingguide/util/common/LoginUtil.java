/*
 * Keeps the signed-in user's phone and token in a private preferences file named "user", always
 * reached through the application context. A user counts as logged in exactly when a non-empty
 * token is stored. saveUser writes both values together with apply, which saves to disk
 * asynchronously.
 */
package com.dallador.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user, kept in the app's preferences.
 */
public class LoginUtil {
    private static final String PREFS = "user";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        // A token that was never saved reads as "", which isLoggedIn treats as logged out.
        return prefs(context).getString("token", "");
    }

    public static void saveUser(Context context, String phone, String token) {
        prefs(context).edit().putString("phone", phone).putString("token", token).apply();
    }
}
