/*
 * Drives the 我的 tab of the index activity under Robolectric against the base class's stub server
 * in four cases: logged out, logged in, scrolled, and with the server stopped. openPersonalTab
 * optionally saves a user through LoginUtil before building the activity, so the tab loads as
 * logged in from the start. It also keeps the controller in a static field so a test can pause and
 * resume that same activity. Data arrives asynchronously, so checks first wait on texts or grid
 * counts, and the values asserted are those served by the stub.
 */
package com.dallador.shoppingguide.page.index.personal;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallador.shoppingguide.ServerTestBase;
import com.dallador.shoppingguide.page.index.aindex.IndexActivity;
import com.dallador.shoppingguide.page.personal.login.UserLoginActivity;
import com.dallador.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.dallador.shoppingguide.page.point.SignInActivity;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app11574.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class IndexPersonalCenterFragmentTest extends ServerTestBase {
    /**
     * Static and shared: each openPersonalTab call overwrites it, so it always holds the most
     * recently opened activity.
     */
    private static ActivityController<IndexActivity> controller;

    private static IndexActivity openPersonalTab(boolean loggedIn) {
        if (loggedIn) {
            // Saved before setup so the first load already sees a user; the phone number is passed
            // as both arguments.
            LoginUtil.saveUser(RuntimeEnvironment.getApplication(), "13800001234", "13800001234");
        }
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        ViewGroup bottomBar = activity.findViewById(R.id.linear_index_bottom_bar);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            // Every bottom bar child is cast to TextView; every child labelled 我的 is clicked.
            if ("我的".contentEquals(((TextView) bottomBar.getChildAt(i)).getText())) {
                bottomBar.getChildAt(i).performClick();
            }
        }
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        GridView grid = activity.findViewById(id);
        // A grid with no adapter yet counts as 0, so waits and assertions can compare counts
        // before data arrives.
        return grid.getAdapter() == null ? 0 : grid.getCount();
    }

    private static void assertOpens(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the started intent off the shadow's queue and gives null if
        // the click started nothing, which fails here with a NullPointerException.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutShowsLogInAndItsTapOpensTheLoginScreen() throws Exception {
        final IndexActivity activity = openPersonalTab(false);
        waitUntil(() -> text(activity, R.id.tv_personal_login_register).equals("登录/注册"));
        // Logged out, the sign-in block is expected to stay hidden.
        assertFalse(shown(activity.findViewById(R.id.relative_sign_base)));
        assertOpens(activity, R.id.tv_personal_login_register, UserLoginActivity.class);

        // Back from the login screen, the tab shows the user.
        LoginUtil.saveUser(activity, "13800001234", "13800001234");
        // Pausing and resuming the same activity stands in for returning from the login screen, so
        // the tab re-reads the login. The expected name ends with the last four digits of the
        // saved phone number.
        controller.pause().resume();
        waitUntil(() -> text(activity, R.id.tv_personal_login_register).equals("购物达人1234"));
    }

    @Test
    public void loggedInShowsUserAndConfigAndTheTapsOpenSignInAndSettings() throws Exception {
        final IndexActivity activity = openPersonalTab(true);
        // Both the user name and the three tool entries must be present, since they can arrive
        // separately.
        waitUntil(() -> text(activity, R.id.tv_personal_login_register).equals("购物达人1234")
                && count(activity, R.id.grid_personal_center_tools) == 3);
        assertNotNull(((ImageView) activity.findViewById(R.id.img_personal_user_logo)).getDrawable());
        assertFalse(shown(activity.findViewById(R.id.tv_sign_remind)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_not_sign_remind).getVisibility());
        // These numbers are the values the stub server returns for the logged-in user.
        assertEquals("1280", text(activity, R.id.tv_personal_module_point_info_num));
        assertEquals("36.5", text(activity, R.id.tv_personal_module_point_info_estimate_this_month));
        assertEquals("128.8", text(activity, R.id.tv_personal_module_point_info_estimate_last_month));
        assertNotNull(((ImageView) activity.findViewById(R.id.img_personal_center_config_act)).getDrawable());
        assertEquals(3, count(activity, R.id.grid_personal_center_tk_tools));
        assertEquals(3, count(activity, R.id.grid_personal_center_activity));

        assertOpens(activity, R.id.linear_personal_sign_in, SignInActivity.class);
        assertOpens(activity, R.id.linear_personal_to_setting, UserSettingNewActivity.class);
    }

    @Test
    public void scrollingFadesTheTitleBarIn() throws Exception {
        final IndexActivity activity = openPersonalTab(true);
        waitUntil(() -> count(activity, R.id.grid_personal_center_tools) == 3);
        View scroll = activity.findViewById(R.id.scroll_personal);
        View title = activity.findViewById(R.id.linear_personal_title_base);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(0f, title.getAlpha(), 0.01f);
        // Scroll positions are given in dp times density. At 50 dp the alpha is expected near 0.5,
        // and at 400 dp it is expected to be capped at 1.
        scroll.scrollTo(0, (int) (50 * density));
        assertEquals(0.5f, title.getAlpha(), 0.02f);
        // The top base view is expected to fade in step with the title bar.
        assertEquals(0.5f, activity.findViewById(R.id.index_personal_top_base).getAlpha(), 0.02f);
        scroll.scrollTo(0, (int) (400 * density));
        assertEquals(1f, title.getAlpha(), 0.01f);
    }

    @Test
    public void serverStoppedLeavesTheValuesEmptyWithoutCrashing() throws Exception {
        server.stop();
        IndexActivity activity = openPersonalTab(true);
        // A fixed sleep and one idle replace waitUntil, because what is checked is that values
        // never arrive.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Even with a saved user, the name stays empty when the request fails.
        assertEquals("", text(activity, R.id.tv_personal_login_register));
        assertEquals("", text(activity, R.id.tv_personal_module_point_info_num));
        assertFalse(shown(activity.findViewById(R.id.relative_sign_base)));
        assertFalse(shown(activity.findViewById(R.id.linear_personal_center_config_act_base)));
        assertEquals(0, count(activity, R.id.grid_personal_center_tk_tools));
        // A screen that is not finishing shows the failure did not close the activity.
        assertFalse(activity.isFinishing());
    }
}
