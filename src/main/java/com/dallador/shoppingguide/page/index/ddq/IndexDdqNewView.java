/*
 * View contract for the rush-buy host fragment, giving its presenter the pager, tab indicator,
 * loading and error views.
 */
package com.dallador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 功能描述：首页抢购 --> Fragment视图类接口
 */
public interface IndexDdqNewView {

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    Activity getHostActivity();

    /**
     * IndexDdqNewFragment returns its child fragment manager here, so pages created with it are
     * nested under that fragment.
     */
    FragmentManager getHostFragmentManager();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewpager();

    LinearLayout getLinearLoading();

}
