/*
 * The home tab's widgets that HotSearchPresenter fills. They cover the tab pager and strip, the
 * search hint, the category grid, the sign and message indicators, the strategy link and the float
 * ad.
 */
package com.dallador.shoppingguide.page.index.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.ui.widget.MyGridView;
import com.dallador.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * The home tab's views that HotSearchPresenter fills.
 */
public interface IndexHomeView {
    View getPlaceholderView();

    View getMsgPointView();

    LinearLayout getStrategyBtn();

    TextView getSearchRecommendView();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadView();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignLayout();

    LinearLayout getStrategyLayout();

    /**
     * HotSearchPresenter takes its context from this fragment's activity and builds the tab pages
     * with its child fragment manager.
     */
    Fragment getSupportFragment();

    LinearLayout getFloatBase();

    LinearLayout getFloatCloseBtn();

    /**
     * When a "home/float" reply has an "image" key, the picture is loaded into this view.
     */
    SuperDraweeView getFloatImage();
}
