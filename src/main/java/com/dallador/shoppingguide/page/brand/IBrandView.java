/*
 * Gives BrandPresenter the views it fills: the title, the tab strip linked to the pager, and the
 * error view with its retry button.
 */
package com.dallador.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallador.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The brand screen's views: title, category tabs and pager, net-error view.
 */
public interface IBrandView {
    /**
     * Supplies the intent that carries intent_title and the fragment manager that holds the
     * category pages.
     */
    BaseFgActivity getBaseActivity();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getImgTopBar();
}
