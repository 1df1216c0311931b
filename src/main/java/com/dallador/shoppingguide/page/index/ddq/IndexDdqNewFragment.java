/*
 * Host fragment of the rush-buy page. It inflates fragment_index_ddq_new, looks up the floating
 * button views, coordinator and app bar by hand, and lets ButterKnife bind the tab strip,
 * indicator, pager, loading and error views. It passes itself as IndexDdqNewView to
 * IndexDdqPresenterImpl, which builds the pages once the fragment is both prepared and visible to
 * the user. Child list fragments cast getParentFragment to this class to read appBarOffset,
 * appBarLayout and the floating button getters, so they share this fragment's views.
 */
package com.dallador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.dallador.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.dallador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqNewView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    private IndexDdqPresenter presenter;
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded and negative while
     * collapsed. IndexDdqNewListFragment reads it to decide whether a downward drag should expand
     * the bar.
     */
    public int appBarOffset = 0;
    /** 浮动按钮 */
    private RelativeLayout relativeFloatBtn;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    /** 浮动按钮--商品数量布局 */
    private LinearLayout floatBtnNumLayout;
    private LinearLayout floatToTopLayout;
    private TextView floatBtnCurrentText;
    private TextView floatBtnTotalText;

    /**
     * True for every key except back. The event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return !(keyCode == KeyEvent.KEYCODE_BACK);
    }

    public LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * The tag is stored under the "tag" argument key, and this class never reads it back.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super.onCreateView, because that call returns the view that
        // ButterKnife searches.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void handleNewIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        // Keeps appBarOffset current on every scroll of the app bar, so a child fragment reads the
        // live value when it handles a touch.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });
        // isPrepared must be set before lazyLoad. Otherwise the guard there fails and the pages
        // are not built on this pass.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Pages are built only when the fragment is both visible to the user and has views ready;
        // either flag alone does nothing.
        if (isVisibleToUser && isPrepared) {
            try {
                // A null adapter means the pages have not been built yet. Later calls after the
                // presenter has set an adapter do nothing.
                if (viewpager.getAdapter() == null) {
                    if (viewpager != null) {
                        presenter.initPages();
                    }
                }
            } catch (Exception ex) {
                // Any exception from page setup is logged and swallowed, so the fragment stays up
                // without pages.
                LogUtil.error("IndexFragments-error-->" + ex.toString());
            }
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView receives the inflated layout. The lookups below use it directly because these
        // views are not ButterKnife fields.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnCurrentText = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnTotalText = rootView.findViewById(R.id.tv_float_btn_num_total);
        // coordinatorLayout and appBarLayout are public, and child list fragments also reach them
        // through the getters.
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records the page view with an empty page name.
        AnalyticsTracker.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public Activity getHostActivity() {
        return this.activity;
    }

    @Override
    public android.support.v4.app.FragmentManager getHostFragmentManager() {
        // Pages added through the child fragment manager report this fragment as their parent.
        // That is what lets IndexDdqNewListFragment cast getParentFragment to this class.
        return this.getChildFragmentManager();
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

}
