/*
 * Opens the system wireless settings screen. A context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside one.
 */
package com.dallador.shoppingguide.util.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's network settings.
 */
public class NetSettingNavigator {

    public static void goNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
