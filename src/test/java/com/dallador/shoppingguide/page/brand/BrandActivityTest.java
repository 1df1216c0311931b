/*
 * Robolectric tests of BrandActivity against the local API: the title from the intent, category
 * tabs and their pages, paging on scroll, pull to refresh, and the activity-level and page-level
 * error views with their reload buttons. Each page is reached as a BrandCategoryListFragment
 * through the ViewPager adapter. waitForPage polls until that page's logo and goods counts and its
 * header picture match what the server returns.
 */
package com.dallador.shoppingguide.page.brand;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dallador.shoppingguide.ServerTestBase;
import com.dallador.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app11574.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BrandActivityTest extends ServerTestBase {

    private static BrandActivity open() {
        // BrandActivity reads its title from the intent_title extra, which the first test checks
        // on tv_title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("intent_title", "品牌特卖");
        return Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
    }

    private static BrandCategoryListFragment page(BrandActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Until the categories load there is no adapter, so the page is null and waitUntil keeps
        // polling; after that, instantiateItem returns the adapter's fragment for that position.
        return pager.getAdapter() == null ? null : (BrandCategoryListFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static int count(View recycler) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recycler).getAdapter();
        // -1 for a list with no adapter can never equal an expected count, so a wait on it keeps
        // going.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Waits until the page shows its picture, n logos and m goods. */
    private static void waitForPage(BrandActivity activity, int position, int logos, int goods) throws Exception {
        waitUntil(() -> {
            BrandCategoryListFragment page = page(activity, position);
            // Glide cross-fades from the placeholder to a loaded picture, or sets a cached one.
            return page != null && page.getRecyclerList() != null && count(page.getRecyclerBrandBac()) == logos
                    && count(page.getRecyclerList()) == goods
                    && (page.getImgBrandBac().getDrawable() instanceof TransitionDrawable
                    || page.getImgBrandBac().getDrawable() instanceof GlideDrawable);
        });
    }

    private static void pull(View view) {
        // A 290 px downward drag at one x, with every event at time 0; the tests expect it to
        // start a refresh when the list is at its top.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    @Test
    public void titleTabsAndEachCategorysPictureLogosAndGoodsThenBackFinishes() throws Exception {
        BrandActivity activity = open();
        assertEquals("品牌特卖", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        CustomTabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        // The server returns three categories.
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("美妆", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(2)).getText());
        waitForPage(activity, 0, 2, 20);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        // The third category has its own data: 2 logos and 12 goods.
        waitForPage(activity, 2, 2, 12);

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goodsPageOnScrollingAndPullRefreshesThem() throws Exception {
        BrandActivity activity = open();
        waitForPage(activity, 0, 2, 20);
        BrandCategoryListFragment page = page(activity, 0);
        // Scrolling 5000 px reaches the end of the 20 goods and loads the next batch, taking the
        // list to 24, the total the float button then shows.
        page.getRecyclerList().scrollBy(0, 5000);
        waitUntil(() -> count(page.getRecyclerList()) == 24);
        assertTrue(shown(activity.findViewById(R.id.relative_float_btn)));
        assertEquals("24", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());

        page.getRecyclerList().scrollToPosition(0);
        // A pull only refreshes from the top of the list, so the test waits for it to scroll back
        // before dragging.
        waitUntil(() -> !page.getRecyclerList().canScrollVertically(-1));
        pull(page.getSwipeToLoadLayout());
        assertTrue(page.getSwipeToLoadLayout().isRefreshing());
        // The refresh reloads the first batch, so the count drops back from 24 to 20.
        waitUntil(() -> count(page.getRecyclerList()) == 20 && !page.getSwipeToLoadLayout().isRefreshing());
    }

    @Test
    public void netErrorShowsAndReloadBringsTheCategoriesBack() throws Exception {
        // Stopping the server before opening makes the first category request fail.
        server.stop();
        BrandActivity activity = open();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> shown(error));

        restartServer();
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        waitForPage(activity, 0, 2, 20);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void failedRefreshShowsThePagesErrorAndReloadBringsLogosAndGoodsBack() throws Exception {
        BrandActivity activity = open();
        waitForPage(activity, 0, 2, 20);
        BrandCategoryListFragment page = page(activity, 0);
        // Dropping the logo adapter makes its count -1, so the later waitForPage can only pass
        // once the reload sets a new adapter.
        page.getRecyclerBrandBac().setAdapter(null);
        server.stop();
        pull(page.getSwipeToLoadLayout());
        waitUntil(() -> shown(page.getLinearErrorReload()) && !page.getSwipeToLoadLayout().isRefreshing());

        restartServer();
        page.getBtnErrorReload().performClick();
        waitForPage(activity, 0, 2, 20);
        assertEquals(View.GONE, page.getLinearErrorReload().getVisibility());
    }

    /**
     * The new server gets a new port, so the property must be reset. Storing it in the field lets
     * the base class stop it after the test.
     */
    private void restartServer() throws Exception {
        server = ApiServer.start(0, null);
        System.setProperty("api.base.url", server.getBaseUrl());
    }
}
