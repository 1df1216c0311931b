/*
 * When asked, and on KitKat or later, makes the status bar translucent so the window draws under
 * it. It then adds the status bar height to the title bar's existing top padding so its content
 * sits below the bar; otherwise nothing changes.
 */
package com.dallador.shoppingguide.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.dallador.shoppingguide.util.common.DisplayUtil;

/**
 * Lays the window under a translucent status bar and moves a title bar below it.
 */
public class StatusBarUtil {

    public static void initTitleBar(Activity activity, View titleBar, boolean translucent) {
        if (translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + DisplayUtil.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}
