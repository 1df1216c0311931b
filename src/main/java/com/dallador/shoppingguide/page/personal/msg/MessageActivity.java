/*
 * Sets only the title; TitleBarActivity supplies the layout, the back button and an empty content
 * line.
 */
package com.dallador.shoppingguide.page.personal.msg;

import com.dallador.shoppingguide.ui.activity.base.TitleBarActivity;

/**
 * The messages screen.
 */
public class MessageActivity extends TitleBarActivity {

    @Override
    protected String getPageTitle() {
        return "消息";
    }
}
