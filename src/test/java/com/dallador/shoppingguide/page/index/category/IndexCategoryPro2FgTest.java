/*
 * Robolectric tests of the category tab of IndexActivity against the local API. Level-one
 * categories fill a vertical tab strip and a pager that follow each other, and a level-two grid
 * fills below them. The tests also cover the network error view with reload, the search box's hot
 * word passed on to SearchActivity, and back returning to the first bottom tab. openCategoryTab
 * and openTab are static helpers that open a bottom tab by its title.
 */
package com.dallador.shoppingguide.page.index.category;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallador.shoppingguide.ServerTestBase;
import com.dallador.shoppingguide.page.index.aindex.IndexActivity;
import com.dallador.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dallador.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabFrameLayout;
import com.dallador.shoppingguide.page.index.home.presenter.HotSearchPresenter;
import com.dallador.shoppingguide.page.search.SearchActivity;
import com.dataoke.shoppingguide.app11574.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexCategoryPro2FgTest extends ServerTestBase {

    /** Starts the app and taps the bottom bar's category tab. */
    static IndexActivity openCategoryTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        openTab(activity, "分类");
        return activity;
    }

    static void openTab(IndexActivity activity, String title) {
        ViewGroup bottomBar = activity.findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            // Clicks each bottom-bar child whose text equals the title; every child is cast to
            // TextView.
            if (title.contentEquals(((TextView) bottomBar.getChildAt(i)).getText())) {
                bottomBar.getChildAt(i).performClick();
            }
        }
    }

    private static ViewGroup tabStrip(IndexActivity activity) {
        // The tab views sit in the first child of the level-one tab layout, so that child's count
        // is the number of tabs.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    @Test
    public void categoriesFillTheTabsAndTabsAndPagerFollowEachOther() throws Exception {
        final IndexActivity activity = openCategoryTab();
        waitUntil(() -> tabStrip(activity).getChildCount() == 5);
        final ViewPager pager = activity.findViewById(R.id.vertical_viewpager_category_level1);
        assertEquals(5, pager.getAdapter().getCount());
        // The grid exists only once the first category page is built, hence the null check before
        // counting its 3 entries.
        waitUntil(() -> activity.findViewById(R.id.grid_category_level2) != null
                && ((GridView) activity.findViewById(R.id.grid_category_level2)).getCount() == 3);

        // A tab click moves the pager, and moving the pager checks the matching tab and unchecks
        // the old one.
        tabStrip(activity).getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(((CheckableTabFrameLayout) tabStrip(activity).getChildAt(3)).isChecked());
        assertTrue(!((CheckableTabFrameLayout) tabStrip(activity).getChildAt(2)).isChecked());
    }

    @Test
    public void netErrorShowsAndReloadBringsTheCategoriesBack() throws Exception {
        server.stop();
        // The hot-search list is static and shared across tests, so it is reset to empty; with no
        // word, the box shows the text asserted next.
        HotSearchPresenter.hotSearchList = new ArrayList<>();
        final IndexActivity activity = openCategoryTab();
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        // The category tab's own error view: the home tab before it has one too.
        final View content = (View) activity.findViewById(R.id.linear_category_base).getParent();
        final LinearLayout error = content.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> shown(error));

        // The restarted server listens on a new port, so the property is set again before the
        // reload.
        server = ApiServer.start(0, null);
        System.setProperty("api.base.url", server.getBaseUrl());
        content.findViewById(R.id.btn_net_error_reload).performClick();
        waitUntil(() -> tabStrip(activity).getChildCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void searchBoxShowsTheAssignedHotWordAndOpensSearchWithIt() throws Exception {
        final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Waits for the five hot words to load before opening the tab, so the box has a word to
        // show.
        waitUntil(() -> HotSearchPresenter.hotSearchList.size() == 5);
        openTab(activity, "分类");
        TextView keyword = activity.findViewById(R.id.tv_search_keyword);
        assertEquals("连衣裙", keyword.getText().toString());

        activity.findViewById(R.id.linear_title_search_bac).performClick();
        // Robolectric records the started intent instead of launching it; the hot word travels in
        // the intent_hot_search extra.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_hot_search")).getName());
    }

    @Test
    public void backOnTheCategoryTabReturnsToHome() {
        IndexActivity activity = openCategoryTab();
        ViewPager tabs = activity.findViewById(R.id.viewpager_index);
        // The category tab is page 1 of viewpager_index; back is consumed there and moves to page
        // 0 instead of leaving.
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, tabs.getCurrentItem());
    }
}
