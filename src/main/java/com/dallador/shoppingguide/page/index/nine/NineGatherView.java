/*
 * Declares the views a goods-list screen hands its presenter: the list with its swipe-to-refresh
 * layout, the error-and-reload pair, the loading views and the parts of the float button.
 * NineGatherPresenter passes these into a GoodsListLoader.
 */
package com.dallador.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The views of NineGatherGoodsListActivity for NineGatherPresenter.
 */
public interface NineGatherView {
    LinearLayout getErrorReloadLayout();

    /**
     * Also supplies the intent whose intent_tag the presenter reads as the nine parameter.
     */
    Activity getAttachedActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getGoodsRecycler();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatNumCurrentText();

    TextView getFloatNumTotalText();

    LinearLayout getFloatToTopLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();
}
