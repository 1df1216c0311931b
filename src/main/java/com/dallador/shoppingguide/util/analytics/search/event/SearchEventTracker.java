package com.dallador.shoppingguide.util.analytics.search.event;

import android.content.Context;
import android.text.TextUtils;

import com.dallador.shoppingguide.statistics.page.PageAnalytics;
import com.dallador.shoppingguide.util.common.LogUtil;

/**
 * Search-entry events and their route codes. There is no analytics service: events are logged.
 */
public class SearchEventTracker {

    public static void trackEvent(Context context, String type, String name, String page, String mode, String extra) {
        LogUtil.info("event-->" + type + "|" + name + "|" + page + "|" + mode + "|" + extra
                + "|" + PageAnalytics.getCurrentPage());
    }

    /** Joins the source and the current step into one route; a new route starts at the step. */
    public static String buildStatCode(boolean isNewRoute, String source, String step) {
        if (isNewRoute || TextUtils.isEmpty(source)) {
            return step;
        }
        return source + "_" + step;
    }
}
