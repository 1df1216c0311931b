/*
 * Exercises the 9块9 tab of the index activity and the gather goods list screen under Robolectric,
 * against a stub API server fed a rewritten copy of stubs/server/data.json whose tag sizes the
 * tests rely on. The static helpers chain together: openNineTab clicks the bottom bar entry, nine
 * finds the tab's fragment, page finds the list of the visible pager page, goods and firstId read
 * that list, and pull fakes a drag. Loading is asynchronous, so tests wait on goods counts rather
 * than asserting at once. The fragment's static verticalOffset is read to know when the app bar
 * has settled.
 */
package com.dallador.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dallador.shoppingguide.ServerTestBase;
import com.dallador.shoppingguide.page.index.aindex.IndexActivity;
import com.dallador.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app11574.R;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexNineNewFragmentTest extends ServerTestBase {
    /**
     * The rewritten copy lives under target, so each run overwrites it, and ApiServer is given its
     * path.
     */
    private final File data = new File("target/nine-data.json");

    /** Tag 3 goods move to tag 1: tag 1 has 40 goods (two pages), tag 2 has 20. */
    @Before
    public void moreGoodsInTagOne() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8");
        // The match is on exact text with no spaces, so a data.json written with other spacing
        // would go through unchanged and the 40-goods expectations would fail.
        Files.write(data.toPath(), json.replace("\"nine\":\"3\"", "\"nine\":\"1\"").getBytes("UTF-8"));
        // The base class's server, started on the original data, is stopped before the field is
        // reassigned to one serving the rewritten file.
        server.stop();
        startServer2();
    }

    void startServer2() throws Exception {
        // The base URL is read back from the server rather than fixed, and the property is set
        // again on every start, as the reload test does after a stop.
        server = ApiServer.start(0, data.getPath());
        System.setProperty("api.base.url", server.getBaseUrl());
    }

    /**
     * Every bottom bar child is cast to TextView, so a child of another type throws. There is no
     * break, so every child whose text matches is clicked.
     */
    static ActivityController<IndexActivity> openNineTab() {
        var controller = Robolectric.buildActivity(IndexActivity.class).setup();
        ViewGroup bar = controller.get().findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("9块9".contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
        return controller;
    }

    /**
     * Returns the first IndexNineNewFragment found, or null if the tab was never opened, in which
     * case callers fail with a NullPointerException.
     */
    static IndexNineNewFragment nine(IndexActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexNineNewFragment) return (IndexNineNewFragment) f;
        }
        return null;
    }

    static RecyclerView page(IndexActivity activity) {
        // The visible child page is the one whose user visible hint is true and whose view exists.
        // Returns null when none qualifies, which goods turns into -1 so waits keep polling.
        for (Fragment f : nine(activity).getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView().findViewById(R.id.recycler_nine_goods);
        }
        return null;
    }

    static int goods(RecyclerView list) {
        // -1 never equals an expected count, so a list that is missing or not yet built keeps a
        // wait going instead of matching.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    static long firstId(RecyclerView list) {
        // Assumes a GoodsListAdapter with at least one item, so it is only called after a wait has
        // seen goods.
        return ((GoodsListAdapter) list.getAdapter()).getData().get(0).getId();
    }

    static void pull(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Builds a down at (100, 10), then a move and an up at (100, 300): a 290-pixel drag
            // straight down (ACTION_DOWN is 0). In the SwipeToLoadLayout here, the move exceeds
            // touch slop with no sideways drift, so the up starts a refresh if the target is at
            // its top and no refresh is running.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == 0 ? 10 : 300, 0));
        }
    }

    /** Pages at the end; the float button counts and goes to the top. */
    static void pageAndFloatButton(RecyclerView list, View floatBtn) throws Exception {
        // The 3000-pixel scroll reaches the end of the first 20 goods, which is expected to load
        // the second page and bring the total to 40.
        list.scrollBy(0, 3000);
        waitUntil(() -> goods(list) == 40);
        assertTrue(shown(floatBtn));
        assertEquals("40", ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        floatBtn.performClick();
        // A list that cannot scroll up (-1 direction) is back at its top.
        waitUntil(() -> !list.canScrollVertically(-1));
    }

    @Test
    public void tabsPageTheirGoodsRefreshWithTheAppBarOpenAndPushSelectsATab() throws Exception {
        var controller = openNineTab();
        IndexActivity activity = controller.get();
        var nine = nine(activity);
        waitUntil(() -> goods(page(activity)) == 20);
        // Three tags: navigation icons and tabs are expected to match.
        assertEquals(3, nine.getNavigationRecycler().getAdapter().getItemCount());
        assertEquals(3, nine.getTabLayout().getTabCount());
        pageAndFloatButton(page(activity), nine.getView().findViewById(R.id.relative_float_btn));
        ((ViewGroup) nine.getTabLayout().getChildAt(0)).getChildAt(1).performClick();
        // The second tab's page is recognised by its first goods id, not only by its count of 20.
        waitUntil(() -> goods(page(activity)) == 20 && firstId(page(activity)) == 1003);

        var swipe = nine.getSwipeToLoadLayout();
        // Without animation, the collapsed app bar gives a negative offset, and a pull must then
        // not start a refresh.
        nine.getAppBarLayout().setExpanded(false, false);
        waitUntil(() -> IndexNineNewFragment.verticalOffset < 0);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        nine.getAppBarLayout().setExpanded(true, false);
        waitUntil(() -> IndexNineNewFragment.verticalOffset == 0);
        // The later wait requires a different RecyclerView, so a refresh is expected to rebuild
        // the page rather than reuse its list.
        var before = page(activity);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing() && page(activity) != before && goods(page(activity)) == 20);

        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("3");
        // A push-style intent with type "6" carrying "3" as the bean URL is expected to select the
        // third tab (index 2).
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "6").putExtra("intentBean", bean));
        assertEquals(2, nine.getViewPager().getCurrentItem());
    }

    @Test
    public void aSecondNineTabLeavesTheFirstItsOwnRefresh() throws Exception {
        IndexActivity first = openNineTab().get();
        waitUntil(() -> goods(page(first)) == 20);
        IndexActivity second = openNineTab().get();
        waitUntil(() -> goods(page(second)) == 20);
        // The layout is found by id here, not through a getter, so the first activity's own view
        // is pulled while the second one is alive.
        SwipeToLoadLayout swipe = nine(first).getView().findViewById(R.id.swipeToLoadLayout);
        var before = page(first);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing() && page(first) != before && goods(page(first)) == 20);
    }

    @Test
    public void navIconOpensTheGatherListOfItsTag() throws Exception {
        IndexActivity activity = openNineTab().get();
        waitUntil(() -> goods(page(activity)) == 20);
        nine(activity).getNavigationRecycler().getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The first navigation icon carries the first tag, "1", which after the data rewrite holds
        // 40 goods.
        assertEquals("1", intent.getStringExtra("intent_tag"));
        var gather = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent)
                .setup().get();
        assertEquals("9.9包邮", ((TextView) gather.findViewById(R.id.tv_goods_list_title)).getText().toString());
        var list = gather.getGoodsRecycler();
        waitUntil(() -> goods(list) == 20);
        pageAndFloatButton(list, gather.getFloatBtnLayout());

        // A refresh after paging to 40 is expected to reload only the first page of 20.
        pull(gather.getSwipeToLoadLayout());
        waitUntil(() -> !gather.getSwipeToLoadLayout().isRefreshing() && goods(list) == 20);
        gather.findViewById(R.id.linear_left_back).performClick();
        assertTrue(gather.isFinishing());
    }

    @Test
    public void netErrorAndReloadOnTheTabAndTheGatherList() throws Exception {
        // Stopping the server before anything opens makes the first loads of both screens fail.
        server.stop();
        IndexActivity activity = openNineTab().get();
        var nine = nine(activity);
        var gather = Robolectric.buildActivity(NineGatherGoodsListActivity.class,
                new Intent().putExtra("intent_tag", "2")).setup().get();
        waitUntil(() -> shown(nine.getErrorReloadLayout()) && shown(gather.getErrorReloadLayout()));

        // The restart serves the same rewritten file, so the reloads are expected to return the
        // usual first page of 20.
        startServer2();
        nine.getErrorReloadButton().performClick();
        gather.getErrorReloadButton().performClick();
        waitUntil(() -> goods(page(activity)) == 20 && goods(gather.getGoodsRecycler()) == 20);
    }
}
