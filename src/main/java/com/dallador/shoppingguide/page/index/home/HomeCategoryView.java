/*
 * The widgets and values of a home category page that CategoryPresenterImpl needs to build its
 * GoodsListLoader and react to the sort bar. Implementations must return live views, because the
 * presenter reads them once in init.
 */
package com.dallador.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dallador.shoppingguide.ui.widget.GoodsListOrderByView;
import com.dallador.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * A home category page's views that CategoryPresenterImpl fills.
 */
public interface HomeCategoryView {
    Button getBtnErrorReload();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    /**
     * This is sent as the loader's "cid" parameter.
     */
    String getCategoryId();

    String getStatCode();

    View getSnapTopLine();

    View getSnapBottomLine();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getGridLayoutManager();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatNumBase();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatToTopBtn();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    /**
     * Its sort changes set the loader's "sort" parameter and reload from the first load.
     */
    GoodsListOrderByView getOrderView();
}
