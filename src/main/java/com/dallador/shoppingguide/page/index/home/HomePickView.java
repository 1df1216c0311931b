/*
 * The views of the pick page, exposed so a presenter can reach them without the fragment's layout.
 * Besides views, it also exposes whether the category panel is open.
 */
package com.dallador.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The pick page's views that PickPresenter fills.
 */
public interface HomePickView {
    LinearLayout getFloatToTopBtn();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getHostActivity();

    View getBannerBg();

    View getNormalBg();

    View getFixationBase1();

    View getFixationBase2();

    View getPickBackground();

    View getRecyclerView();

    View getSnapTopLine();

    View getSnapBottomLine();

    RecyclerView getNewsRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * This is the only method that returns state instead of a view.
     */
    boolean isCategoryOpen();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatNumBase();

    TextView getCurrentNumText();

    TextView getTotalNumText();
}
