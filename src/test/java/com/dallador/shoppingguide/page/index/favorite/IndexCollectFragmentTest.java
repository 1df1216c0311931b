/*
 * Robolectric tests of the IndexCollectFragment tab of IndexActivity against the local API. Logged
 * out, it opens the login page once; logged in, it lists ten favourites with all and invalid
 * counts. Manage mode selects all or just the invalid ones and deletes them on the server. Pull
 * refreshes from the server, and a network error view reloads.
 */
package com.dallador.shoppingguide.page.index.favorite;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dallador.shoppingguide.ServerTestBase;
import com.dallador.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.dallador.shoppingguide.page.index.aindex.IndexActivity;
import com.dallador.shoppingguide.page.personal.login.UserLoginActivity;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app11574.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexCollectFragmentTest extends ServerTestBase {

    private static void tap(IndexActivity activity, String tab) {
        ViewGroup bar = activity.findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Clicks each bottom-bar child whose text equals the tab title.
            if (tab.contentEquals(((TextView) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
    }

    /** A view of the collect tab (other tabs reuse the list and error ids). */
    private static View find(IndexActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexCollectFragment) {
                // Looks the id up in the first attached IndexCollectFragment; the method returns
                // null when none is attached.
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    private static String text(IndexActivity a, int id) {
        return ((TextView) find(a, id)).getText().toString();
    }

    /** Logs in, opens the collect tab and waits for the 10 favourites. */
    private static IndexActivity openLoggedIn() throws Exception {
        // Saves a login before the activity starts, so the tab loads favourites instead of the
        // not-logged-in view.
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "13800001234", "13800001234");
        final IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        tap(a, "收藏");
        // The all count reaching 10 marks the favourites as loaded.
        waitUntil(() -> "10".equals(text(a, R.id.tv_collect_all_num)));
        return a;
    }

    @Test
    public void loggedOutOpensLoginOnceAndListsWithCountsAfterLogin() throws Exception {
        ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class).setup();
        final IndexActivity a = c.get();
        tap(a, "收藏");
        waitUntil(() -> shown(find(a, R.id.linear_not_login)));
        // The first visit while logged out starts UserLoginActivity.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a, "分类");
        tap(a, "收藏");
        // Leaving the tab and coming back does not start it again.
        assertNull(shadowOf(a).getNextStartedActivity());

        LoginUtil.saveUser(a, "13800001234", "13800001234");
        // Pausing and resuming lets the tab see the new login and load.
        c.pause().resume();
        waitUntil(() -> "10".equals(text(a, R.id.tv_collect_all_num)));
        // Three of the ten favourites are invalid.
        assertEquals("3", text(a, R.id.tv_collect_invalid_num));
        assertEquals(10, ((RecyclerView) find(a, R.id.swipe_target)).getAdapter().getItemCount());
        assertFalse(shown(find(a, R.id.linear_not_login)));
    }

    @Test
    public void manageSelectsAllOrInvalidAndDeletesTheSelectedOnTheServer() throws Exception {
        final IndexActivity a = openLoggedIn();
        RecyclerView list = (RecyclerView) find(a, R.id.swipe_target);
        CollectGoodsAdapter adapter = (CollectGoodsAdapter) list.getAdapter();
        find(a, R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(a, R.id.tv_collect_manage));
        assertTrue(shown(find(a, R.id.linear_collect_delete)));
        CheckBox all = (CheckBox) find(a, R.id.checkbox_collect_all);
        CheckBox invalid = (CheckBox) find(a, R.id.checkbox_collect_invalid);
        all.performClick();
        assertEquals(10, adapter.getSelected().size());
        // A second click clears the selection, so the invalid box then selects only the three
        // invalid ids.
        all.performClick();
        invalid.performClick();
        assertEquals(new HashSet<>(Arrays.asList(1014, 1033, 1052)), adapter.getSelected());
        // Measuring and laying out the list at 480 by 2000 px binds rows, so their checkboxes can
        // be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Row 2 holds one of the invalid goods, checked and labelled invalid, while row 0 is valid
        // and unchecked.
        View row2 = list.getChildAt(2);
        assertTrue(((CheckBox) row2.findViewById(R.id.checkbox_collect_goods)).isChecked());
        assertTrue(shown(row2.findViewById(R.id.tv_collect_goods_invalid)));
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox_collect_goods)).isChecked());

        find(a, R.id.linear_collect_delete).performClick();
        // Deleting the three selected on the server leaves 10 - 3 = 7 and no invalid ones.
        waitUntil(() -> "7".equals(text(a, R.id.tv_collect_all_num)));
        assertEquals("0", text(a, R.id.tv_collect_invalid_num));
        assertEquals(7, adapter.getItemCount());
    }

    @Test
    public void pullToRefreshReloadsWhatTheServerHolds() throws Exception {
        final IndexActivity a = openLoggedIn();
        // Deletes favourite 1001 straight through the server's HTTP API, outside the app, so only
        // a refresh can show the count drop to 9.
        new URL(server.getBaseUrl() + "api?r=collect/delete&token=13800001234&ids=1001").openStream().close();
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) find(a, R.id.swipeToLoadLayout);
        // Events use the current uptime, with down at y 50 and move and up at y 400: a 350 px
        // drag.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        // The drag alone starts the refresh.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> "9".equals(text(a, R.id.tv_collect_all_num)) && !swipe.isRefreshing());
    }

    @Test
    public void netErrorShowsAndReloadRecovers() throws Exception {
        // The server stops before the activity starts, so the first favourites load fails.
        server.stop();
        LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "13800001234", "13800001234");
        final IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        tap(a, "收藏");
        waitUntil(() -> shown(find(a, R.id.linear_net_error_reload)));

        // The new server has a new port, so the property is set again before the reload.
        server = ApiServer.start(0, null);
        System.setProperty("api.base.url", server.getBaseUrl());
        find(a, R.id.btn_net_error_reload).performClick();
        waitUntil(() -> "10".equals(text(a, R.id.tv_collect_all_num)));
        assertFalse(shown(find(a, R.id.linear_net_error_reload)));
    }
}
