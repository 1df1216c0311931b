/*
 * Opened from the personal centre's sign-in row; only its title differs from what TitleBarActivity
 * provides.
 */
package com.dallador.shoppingguide.page.point;

import com.dallador.shoppingguide.ui.activity.base.TitleBarActivity;

/**
 * The sign-in (daily points) screen.
 */
public class SignInActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "签到";
    }
}
