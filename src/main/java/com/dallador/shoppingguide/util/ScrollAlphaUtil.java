package com.dallador.shoppingguide.util;

import android.content.Context;
import android.view.View;

/**
 * Fades a view in as a page scrolls: transparent at the top, opaque from 100 dp down.
 */
public class ScrollAlphaUtil {

    public static void changeAlpha(Context context, int y, int oldY, View view) {
        float range = 100 * context.getResources().getDisplayMetrics().density;
        view.setAlpha(Math.max(0f, Math.min(1f, y / range)));
    }
}
