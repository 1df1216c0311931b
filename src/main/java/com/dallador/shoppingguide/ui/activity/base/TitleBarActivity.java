/*
 * Gives simple screens a shared layout. initView writes the subclass's title and content into it
 * and wires the back button, which onClick turns into finish. Subclasses need only getPageTitle
 * and may override getPageContent.
 */
package com.dallador.shoppingguide.ui.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app11574.R;

/**
 * A screen of a title bar with back and a line of text below it.
 */
public abstract class TitleBarActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_bar;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        ((TextView) findViewById(R.id.tv_page_content)).setText(getPageContent());
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    protected abstract String getPageTitle();

    /**
     * The default is an empty line, for screens with no content.
     */
    protected String getPageContent() {
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
