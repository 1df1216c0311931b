/*
 * Robolectric tests of the IndexDdqNewFragment tab of IndexActivity. A round indicator and a pager
 * hold one list fragment per round, and the paged goods lists share a float button that counts or
 * scrolls to top. The tests also cover refresh, error views at tab and page level, and two tabs
 * from separate activities each keeping its own float button. openDdqTab stores the tab fragment
 * in ddq, and page and list look up round pages among its child fragments.
 */
package com.dallador.shoppingguide.page.index.ddq;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallador.shoppingguide.ServerTestBase;
import com.dallador.shoppingguide.model.GoodsBean;
import com.dallador.shoppingguide.page.index.aindex.IndexActivity;
import com.dallador.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dataoke.shoppingguide.app11574.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexDdqNewFragmentTest extends ServerTestBase {
    /**
     * Set by openDdqTab and read by page, so a test that opens a second tab must put the first
     * back before querying its pages.
     */
    private IndexDdqNewFragment ddq;

    /** Starts the app, taps the snap-up tab and returns the tab's view. */
    private View openDdqTab() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ViewGroup bottomBar = activity.findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            if ("抢购".contentEquals(((TextView) bottomBar.getChildAt(i)).getText())) {
                bottomBar.getChildAt(i).performClick();
            }
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexDdqNewFragment) {
                ddq = (IndexDdqNewFragment) f;
            }
        }
        return ddq.getView();
    }

    /** The list page of the given round, once it shows goods. */
    private IndexDdqNewListFragment list(int page) throws Exception {
        // Polls until the page exists, has a view and its adapter holds goods, since pages are
        // built and loaded asynchronously.
        waitUntil(() -> page(page) != null && page(page).getView() != null && goods(page(page)).getItemCount() > 0);
        return page(page);
    }

    private IndexDdqNewListFragment page(int page) {
        for (Fragment f : ddq.getChildFragmentManager().getFragments()) {
            // Each list page carries its round index in the page_index argument.
            if (f.getArguments().getInt("page_index") == page) {
                return (IndexDdqNewListFragment) f;
            }
        }
        return null;
    }

    private static GoodsListAdapter goods(IndexDdqNewListFragment list) {
        return (GoodsListAdapter) list.getRecyclerGoodsList().getAdapter();
    }

    @Test
    public void roundsFillIndicatorAndPagerAndEachListShowsItsRound() throws Exception {
        View root = openDdqTab();
        final RecyclerView indicator = root.findViewById(R.id.recycler_indicator);
        // Four rounds give four indicator rows and four pager pages.
        waitUntil(() -> indicator.getAdapter() != null && indicator.getChildCount() == 4);
        ViewPager pager = root.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("12:00", ((TextView) indicator.getChildAt(2).findViewById(R.id.tv_round_time)).getText());
        assertEquals("抢购中", ((TextView) indicator.getChildAt(2).findViewById(R.id.tv_round_status)).getText());
        assertEquals(15, goods(list(0)).getItemCount());
        // Goods ids begin at 1001 on the first round.
        assertEquals(1001, goods(list(0)).getData().get(0).getId());

        indicator.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        for (GoodsBean g : goods(list(2)).getData()) {
            // Ids map to rounds as (id - 1000 + 3) % 4 + 1. Id 1003 gives 6 % 4 + 1 = 3, so every
            // good on page 2 must belong to round 3.
            assertEquals(3, (g.getId() - 1000 + 3) % 4 + 1);
        }
        pager.setCurrentItem(1);
        // Moving the pager moves the indicator's selection from row 2 to row 1.
        waitUntil(() -> indicator.getChildAt(1).isSelected() && !indicator.getChildAt(2).isSelected());
    }

    @Test
    public void listPagesRefreshesAndFloatButtonCountsAndGoesToTop() throws Exception {
        // Copies the server data with each "round": followed by one digit rewritten to round 1.
        // All goods then fall in the first round, and its list is long enough to page: 20, then
        // 40, of 60.
        Path data = Files.createTempFile("ddq", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")
                .replaceAll("\"round\":\\d", "\"round\":1").getBytes("UTF-8"));
        server.stop();
        // Restarts the server on that file.
        server = ApiServer.start(0, data.toString());
        System.setProperty("api.base.url", server.getBaseUrl());
        View root = openDdqTab();
        final IndexDdqNewListFragment list = list(0);
        final RecyclerView recycler = list.getRecyclerGoodsList();
        assertEquals(20, goods(list).getItemCount());

        recycler.scrollBy(0, 5000);
        waitUntil(() -> goods(list).getItemCount() == 40);
        View floatBtn = root.findViewById(R.id.relative_float_btn);
        assertTrue(shown(floatBtn) && shown(root.findViewById(R.id.linear_float_btn_to_top)));
        assertEquals("60", ((TextView) root.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        // A small further scroll switches the button from the to-top panel to the number panel.
        recycler.smoothScrollBy(0, 100);
        assertTrue(shown(root.findViewById(R.id.linear_float_btn_num)));
        assertFalse(shown(root.findViewById(R.id.linear_float_btn_to_top)));
        int last = ((android.support.v7.widget.LinearLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition();
        // The current number is one-based: last visible position 19 shows "20".
        assertEquals("" + (last + 1), ((TextView) root.findViewById(R.id.tv_float_btn_num_current)).getText().toString());

        // Clicking the float button scrolls to the top, where the button is hidden.
        floatBtn.performClick();
        waitUntil(() -> !recycler.canScrollVertically(-1) && !shown(floatBtn));
        // Calling onRefresh directly reloads the first batch, bringing 40 back to 20.
        list.onRefresh();
        waitUntil(() -> goods(list).getItemCount() == 20 && !list.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void aSecondDdqTabLeavesTheFirstItsOwnFloatButton() throws Exception {
        View first = openDdqTab();
        IndexDdqNewFragment firstDdq = ddq;
        list(0);
        // A second activity with its own tab now sits in ddq, so ddq is set back to the first
        // before the first's pages are used.
        openDdqTab();
        list(0);
        ddq = firstDdq;
        ((ViewPager) first.findViewById(R.id.viewpager)).setCurrentItem(2);
        list(2).getRecyclerGoodsList().scrollBy(0, 5000);
        // Scrolling the first tab's list must still show the first tab's float button.
        waitUntil(() -> shown(first.findViewById(R.id.relative_float_btn)));
    }

    @Test
    public void netErrorShowsAndReloadRecovers() throws Exception {
        server.stop();
        View root = openDdqTab();
        final View error = root.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> shown(error));

        server = ApiServer.start(0, null);
        System.setProperty("api.base.url", server.getBaseUrl());
        root.findViewById(R.id.btn_net_error_reload).performClick();
        assertEquals(15, goods(list(0)).getItemCount());
        assertFalse(shown(error));

        // A list page that fails shows its own error view, and its reload brings the goods.
        server.stop();
        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitUntil(() -> page(1) != null && page(1).getView() != null && shown(page(1).getLinearErrorReload()));
        server = ApiServer.start(0, null);
        System.setProperty("api.base.url", server.getBaseUrl());
        page(1).getBtnErrorReload().performClick();
        // After the reload, page 1 holds round 2, whose first id is 1002.
        assertEquals(1002, goods(list(1)).getData().get(0).getId());
        assertFalse(shown(page(1).getLinearErrorReload()));
    }
}
