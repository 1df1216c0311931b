/*
 * Sets only the title; TitleBarActivity supplies the layout, the back button and an empty content
 * line.
 */
package com.dallador.shoppingguide.page.personal.setting;

import com.dallador.shoppingguide.ui.activity.base.TitleBarActivity;

/**
 * The settings screen.
 */
public class UserSettingNewActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "设置";
    }
}
