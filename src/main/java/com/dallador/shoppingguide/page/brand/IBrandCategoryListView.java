/*
 * Gives the brand category presenter the host activity, the views it fills and the category's
 * identity. All of it is read once in init.
 */
package com.dallador.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dallador.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * A brand category's page: background picture, brand logos and the goods of its brands.
 */
public interface IBrandCategoryListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    /**
     * This is the brand category id: the presenter sends it as cid to brand/list and as the brand
     * param to the goods loader.
     */
    int getPageId();

    String getPageName();

    String getSearchStat();

    ImageView getImgBrandBac();

    RecyclerView getRecyclerBrandBac();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    String getPageUrl();
}
