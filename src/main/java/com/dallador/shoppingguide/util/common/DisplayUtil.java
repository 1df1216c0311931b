package com.dallador.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * Screen sizes and unit conversion.
 */
public class DisplayUtil {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /** Height of the status bar and a 48 dp title bar below it. */
    public static int getTopHeight() {
        return getStatusBarHeight() + dp2px(48.0);
    }
}
