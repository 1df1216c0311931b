package com.dallador.shoppingguide.util.analytics;

import android.content.Context;

import com.dallador.shoppingguide.statistics.page.PageAnalytics;
import com.dallador.shoppingguide.util.common.LogUtil;

/**
 * Page statistics. There is no analytics service: events are recorded in the log.
 */
public class AnalyticsTracker {

    public static void trackPage(Context context, String pageName) {
        PageAnalytics.setCurrentPage(pageName);
        LogUtil.info("page-->" + pageName);
    }

    public static void trackCategory(Context context, String index, String parent, String name, String id) {
        LogUtil.info("category-->" + index + "|" + parent + "|" + name + "|" + id);
    }
}
