/*
 * Declares the nine tab's views that IndexNinePresenter fills: the navigation strip, the tab
 * layout and view pager with the fragment manager for its pages, the swipe-to-refresh layout, and
 * the loading and error-reload views. The presenter reaches them only through these getters.
 */
package com.dallador.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dallador.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The nine tab's views for IndexNinePresenter.
 */
public interface NineIndexView {
    ViewPager getViewPager();

    Activity getAttachedActivity();

    FragmentManager getPagerFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
