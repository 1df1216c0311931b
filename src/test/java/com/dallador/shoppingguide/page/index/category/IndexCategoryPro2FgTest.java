package com.dallador.shoppingguide.page.index.category;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallador.shoppingguide.ServerTestBase;
import com.dallador.shoppingguide.page.index.aindex.IndexActivity;
import com.dallador.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabFrameLayout;
import com.dataoke.shoppingguide.app11574.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IndexCategoryPro2FgTest extends ServerTestBase {

    /** Starts the app and taps the bottom bar's category tab. */
    static IndexActivity openCategoryTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup bottomBar = activity.findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            if ("分类".contentEquals(((TextView) bottomBar.getChildAt(i)).getText())) {
                bottomBar.getChildAt(i).performClick();
            }
        }
        return activity;
    }

    private static ViewGroup tabStrip(IndexActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    @Test
    public void categoriesFillTheTabsAndTabsAndPagerFollowEachOther() throws Exception {
        final IndexActivity activity = openCategoryTab();
        waitUntil(() -> tabStrip(activity).getChildCount() == 5);
        final ViewPager pager = activity.findViewById(R.id.vertical_viewpager_category_level1);
        assertEquals(5, pager.getAdapter().getCount());
        waitUntil(() -> activity.findViewById(R.id.grid_category_level2) != null
                && ((GridView) activity.findViewById(R.id.grid_category_level2)).getCount() == 3);

        tabStrip(activity).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((CheckableTabFrameLayout) tabStrip(activity).getChildAt(3)).isChecked());
        assertTrue(!((CheckableTabFrameLayout) tabStrip(activity).getChildAt(2)).isChecked());
    }

    @Test
    public void netErrorShowsAndReloadBringsTheCategoriesBack() throws Exception {
        server.stop();
        final IndexActivity activity = openCategoryTab();
        // The category tab's own error view: the home tab before it has one too.
        final View content = (View) activity.findViewById(R.id.linear_category_base).getParent();
        final LinearLayout error = content.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> shown(error));

        server = ApiServer.start(0, null);
        System.setProperty("api.base.url", server.getBaseUrl());
        content.findViewById(R.id.btn_net_error_reload).performClick();
        waitUntil(() -> tabStrip(activity).getChildCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }
}
