/*
 * View contract that the rush-buy list presenter uses to reach the list fragment's round data,
 * list, swipe layout and status views. It also exposes the floating button, coordinator and app
 * bar, which IndexDdqNewListFragment forwards from its parent fragment.
 */
package com.dallador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dallador.shoppingguide.model.RushBuyRoundBean;
import com.dallador.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 功能描述:首页抢购商品列表View接口
 */
public interface IndexDdqNewListView {

    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRoundBean();

    /**
     * IndexDdqNewListFragment returns null for both the title and the subtitle.
     */
    String getRoundTitle();

    String getRoundSubtitle();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getRelativeEmptyBase();

    /** 浮动按钮 */
    RelativeLayout getRelativeFloatBtn();

    /** 浮动按钮--商品数量布局 */
    LinearLayout getFloatBtnNumLayout();

    /**
     * Like the floating button getters above, the scroll-to-top layout comes from the parent
     * fragment.
     */
    LinearLayout getFloatToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();

    /**
     * May be null when the fragment is not attached to an activity.
     */
    Activity getHostActivity();
}
