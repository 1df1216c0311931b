/*
 * Robolectric tests of the home tab of IndexActivity against the local API. It holds six category
 * pages in a pager with paged goods lists, a float button shared by the pages, sorting, a pop-up
 * grid of pages and the search box's hot word. The tests also cover float picture and strategy bar
 * links, login-gated sign and message entries, push intents and the network error view. Helpers
 * reach fragments by their pager tags and views inside the home fragment, then poll with
 * waitUntil.
 */
package com.dallador.shoppingguide.page.index.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dallador.shoppingguide.ServerTestBase;
import com.dallador.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dallador.shoppingguide.page.index.aindex.IndexActivity;
import com.dallador.shoppingguide.page.index.home.presenter.HotSearchPresenter;
import com.dallador.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app11574.R;
import com.dtk.lib_base.entity.IntentDataBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexHomeNewFragmentTest extends ServerTestBase {
    /**
     * Each call to start replaces it with a new activity, which all helpers then use.
     */
    private ActivityController<IndexActivity> controller;

    private void start(boolean waitForTabs) throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        if (waitForTabs) {
            waitUntil(() -> page(0) != null);
            // The tab strip inside index_home_custom_tab has one child per page: six.
            assertEquals(6, ((ViewGroup) ((ViewGroup) v(R.id.index_home_custom_tab)).getChildAt(0)).getChildCount());
        }
    }

    private Fragment home() {
        // A FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; home
        // is position 0 of viewpager_index.
        return controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_index + ":0");
    }

    private <T extends View> T v(int id) {
        return home().getView().findViewById(id);
    }

    private ViewPager pager() {
        return v(R.id.viewpager);
    }

    private Fragment page(int position) {
        // The pages of the home fragment's inner pager use the same tag scheme.
        return home().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private RecyclerView list(int position) {
        return page(position).getView().findViewById(R.id.swipe_target);
    }
    private GoodsListAdapter goods(int position) {
        return (GoodsListAdapter) list(position).getAdapter();
    }


    private Intent tap(int id) {
        v(id).performClick();
        // Returns the intent started by the click, or null if none.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private String tapOpens(int id) {
        // Keeps only the simple class name: ".*\." greedily eats up to the last dot, so
        // a.b.UserLoginActivity gives UserLoginActivity.
        return tap(id).getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void pickPageListsPagesFloatsAndRefreshes() throws Exception {
        start(true);
        waitUntil(() -> goods(0).getItemCount() == 20);
        list(0).scrollBy(0, 3000);
        // Scrolling 3000 px loads the second batch, taking 20 goods to 40 of a total of 60.
        waitUntil(() -> goods(0).getItemCount() == 40);
        assertTrue(shown(v(R.id.relative_float_btn)));
        assertEquals("60", ((TextView) v(R.id.tv_float_btn_num_total)).getText().toString());
        // The page shown takes the shared float button: hidden at the top of page 1, back on page 0.
        pager().setCurrentItem(1);
        waitUntil(() -> goods(1).getItemCount() == 12 && !shown(v(R.id.relative_float_btn)));
        pager().setCurrentItem(0);
        assertTrue(shown(v(R.id.relative_float_btn)));
        tap(R.id.relative_float_btn);
        waitUntil(() -> !list(0).canScrollVertically(-1));

        ((OnRefreshListener) page(0)).onRefresh();
        waitUntil(() -> goods(0).getItemCount() == 20);
    }

    @Test
    public void pullOnPickStillRefreshesAfterTheAppIsRecreated() throws Exception {
        start(true);
        // recreate destroys and rebuilds the activity. The rebuilt page 0 must still load and
        // refresh, with the five hot words loaded again.
        controller.recreate();
        waitUntil(() -> page(0) != null && goods(0).getItemCount() == 20);
        ((OnRefreshListener) page(0)).onRefresh();
        waitUntil(() -> goods(0).getItemCount() == 20 && HotSearchPresenter.hotSearchList.size() == 5);
    }

    @Test
    public void categoryPageSortsItsGoods() throws Exception {
        start(true);
        pager().setCurrentItem(1);
        // Waits for page 1 in its default order, recognised by its first title.
        waitUntil(() -> goods(1).getItemCount() == 12 && goods(1).getData().get(0).getTitle().equals("碎花雪纺连衣裙"));
        ViewGroup order = page(1).getView().findViewById(R.id.order_view_today_category);
        // Child 3 of the order view must bring the good priced 89.4 first, and child 1 the one
        // with 26733 sales.
        order.getChildAt(3).performClick();
        waitUntil(() -> goods(1).getData().get(0).getPrice() == 89.4);
        order.getChildAt(1).performClick();
        waitUntil(() -> goods(1).getData().get(0).getSales() == 26733);
    }

    @Test
    public void popUpGridSelectsAPageAndBackClosesIt() throws Exception {
        start(true);
        View pop = v(R.id.index_home_category_pop_base);
        GridView grid = v(R.id.index_home_grid_pop_category);
        v(R.id.linear_index_home_category_pick_open).performClick();
        assertEquals(6, grid.getCount());
        // Picking entry 3 moves the pager to page 3 and closes the pop-up.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, pager().getCurrentItem());
        waitUntil(() -> !shown(pop));
        // The static back handler returns false when the pop-up is closed, and true when it closes
        // an open one.
        assertFalse(IndexHomeNewFragment.onKeyCategoryBack(KEYCODE_BACK, null));

        v(R.id.linear_index_home_category_pick_open).performClick();
        assertTrue(shown(pop));
        assertTrue(IndexHomeNewFragment.onKeyCategoryBack(KEYCODE_BACK, null));
        waitUntil(() -> !shown(pop));
    }

    @Test
    public void searchBoxShowsTheAssignedWordAndOpensSearch() throws Exception {
        start(false);
        // Waits for the hot word from the server to show in the search box.
        waitUntil(() -> ((TextView) v(R.id.tv_index_home_search_recommend)).getText().toString().equals("连衣裙"));
        Intent search = tap(R.id.linear_index_home_search_base);
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_hot_search")).getName());
    }

    @Test
    public void floatPictureAndStrategyBarOpenTheirUrlsAndClose() throws Exception {
        start(false);
        waitUntil(() -> shown(v(R.id.linear_float_base)) && shown(v(R.id.index_home_strategy_base)));
        // Each tap starts an intent whose data is the URL from the server.
        assertEquals("https://shop.example/float", tap(R.id.image_float_index_ad).getDataString());
        assertEquals("https://shop.example/strategy", tap(R.id.index_home_strategy_base).getDataString());
        v(R.id.linear_float_close).performClick();
        v(R.id.linear_index_home_strategy_btn).performClick();
        assertFalse(shown(v(R.id.linear_float_base)));
        assertFalse(shown(v(R.id.index_home_strategy_base)));
    }

    @Test
    public void signAndMessageNeedALogin() throws Exception {
        start(false);
        // Logged out, sign and message both open UserLoginActivity.
        assertEquals("UserLoginActivity", tapOpens(R.id.relative_index_home_sign_base));
        assertEquals("UserLoginActivity", tapOpens(R.id.linear_index_home_msg_base));

        // The saved login is used by a new activity started here; a logged-in home also shows the
        // message dot.
        LoginUtil.saveUser(controller.get(), "138", "138");
        start(false);
        waitUntil(() -> shown(v(R.id.v_index_home_msg_point)));
        assertEquals("SignInActivity", tapOpens(R.id.relative_index_home_sign_base));
        assertEquals("MessageActivity", tapOpens(R.id.linear_index_home_msg_base));
    }

    private void push(int type, String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(type);
        bean.setUrl(url);
        // newIntent hands the intent to the running activity: INTENT_FROM_TYPE "p" plus an
        // IntentDataBean holding the type and url.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "p").putExtra("intentBean", bean));
    }

    @Test
    public void pushType6SelectsATabType13OpensTheUrl() throws Exception {
        start(true);
        // Type 6 reads its url as a page index: "4" selects page 4.
        push(6, "4");
        assertEquals(4, pager().getCurrentItem());
        // Type 13 starts an activity with the URL as data, and the pager is expected back on page
        // 0.
        push(13, "http://x");
        assertEquals(0, pager().getCurrentItem());
        assertEquals("http://x", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void netErrorShowsAndReloadBringsTheTabsBack() throws Exception {
        // Stopping the server first makes the home tab's first load fail.
        server.stop();
        start(false);
        waitUntil(() -> shown(v(R.id.linear_net_error_reload)));

        server = ApiServer.start(0, null);
        System.setProperty("api.base.url", server.getBaseUrl());
        tap(R.id.btn_net_error_reload);
        waitUntil(() -> page(0) != null);
        assertFalse(shown(v(R.id.linear_net_error_reload)));
    }
}
