/*
 * Hosts the home page: a top navigation list, a tab strip, a view pager, pull-to-refresh, and
 * loading and network-error panels, with all data work handed to an IndexNinePresenter.
 * inflateContentView builds the root layout and finds the header, refresh and app bar views by
 * hand. onCreateView binds the annotated fields. initView wires the tabs, the refresh listener and
 * the app bar listener, then marks the fragment prepared. The presenter reaches the views through
 * the NineIndexView getters and starts the first load from lazyLoad once the fragment is both
 * prepared and visible. Pushed intents become page jumps through the same presenter.
 */
package com.dallador.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.dallador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dallador.shoppingguide.util.common.DisplayUtil;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页 Fragment
 */
public class IndexNineNewFragment extends BaseChildFragment implements
        View.OnClickListener, OnRefreshListener, NineIndexView {
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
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
    private LinearLayout topBaseLayout;// 头部的线性布局（用于设置沉浸式高度）

    /**
     * Found by id in inflateContentView rather than bound by annotation. The presenter gets it
     * through getSwipeToLoadLayout, and this fragment is its refresh listener.
     */
    public SwipeToLoadLayout refreshLayout;
    private IndexNinePresenter presenter;

    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;

    private RelativeLayout floatBtnLayout;// 浮动按钮的布局
    private LinearLayout floatBtnNumLayout;// 记录数字的布局
    private LinearLayout floatToTopLayout;// 回到顶部的布局
    private TextView floatNumCurrentText;// 页码（当前排在第几）
    private TextView floatNumTotalText;// 页码（总共有多少）

    private String pendingJumpUrl = ""; //待跳转的页面
    /**
     * Static, so the last app bar offset is shared by every instance of this fragment. 0 means the
     * bar is fully expanded, and negative values mean it has scrolled up.
     */
    public static int verticalOffset = 0;//获取Appbar的偏移量（作为刷新是否可用的判断）
    private boolean hasPendingJump = false; //是否有待跳转的页面

    private CustomTabLayout tabLayout;

    /**
     * 创建 Fragment 对象
     *
     * @param tag 标签
     */
    public static IndexNineNewFragment newInstance(String tag) {
        // The tag is stored under the key "tag" in the arguments bundle, so it stays with the
        // fragment when the system recreates it.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the view returned by the base class. The fields are null
        // until this call and are cleared again in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void handleNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + type);
        // A jump happens only when the intent carries both the INTENT_FROM_TYPE string and an
        // IntentDataBean; otherwise the intent is only logged.
        if (type != null && intentDataBean != null) {
            pendingJumpUrl = intentDataBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + pendingJumpUrl);
            // The URL goes straight to the presenter and the flag is reset to false, so no jump is
            // left pending once this method returns.
            if (hasPendingJump) {
                presenter.jumpPage(pendingJumpUrl);// 页面跳转
                hasPendingJump = false;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with attachToRoot false so that the layout params come from indicatorBase, then
        // added explicitly. The tab layout can only be found inside indicatorBase after this
        // addView.
        View view = inflater.inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false);
        indicatorBase.addView(view);
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);
        // Refresh starts disabled and is switched on only by the app bar listener below.
        refreshLayout.setOnRefreshListener(this);// 下拉刷新设置
        refreshLayout.setRefreshEnabled(false);
        // 获取控件
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrentText = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = rootView.findViewById(R.id.tv_float_btn_num_total);
        // Appbar 监听，用于控制刷新是否可用
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    refreshLayout.setRefreshEnabled(true);// 偏移量大于等于0时，可以刷新
                } else {
                    refreshLayout.setRefreshEnabled(false);// 偏移量小于0时，不能刷新
                }
            }
        });
        // Marks the views as ready and tries the first load at once. If the fragment is not
        // visible yet, lazyLoad does nothing here and nothing loads until it is called again while
        // visible.
        isPrepared = true;
        lazyLoad();
        setNetErrorListener();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    /**
     * 设置网络错误的监听
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingNavigator.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Activity getAttachedActivity() {
        return activity;
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed. isPrepared is set only at the end of initView, so a visibility
        // change before the views exist loads nothing.
        if (isVisibleToUser && isPrepared) {
            // Any exception from the adapter check or the load call is caught and dropped here, so
            // it never reaches the lifecycle callback that called lazyLoad.
            try {
                // An existing adapter is taken to mean that data was loaded before, so becoming
                // visible again does not start another first load.
                if (viewpager.getAdapter() == null) {//判断是否已存在 Adapter
                    presenter.loadData(GoodsListLoader.LOAD_FIRST);// 加载数据
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 判断按键是否不是返回键
     *
     * @param keyCode 按键码
     * @param event   事件
     *
     * @return 不是返回键时为 true
     */
    public static boolean shouldHandleKey(int keyCode, KeyEvent event) {
        // Returns false only for the back key and true for every other key code; the event
        // argument is not consulted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * 创建根布局并获取头部控件
     */
    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in the inherited rootView field, which initView later searches for
        // the floating button views.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);
        // Top padding equal to the status bar height pushes the header content below the status
        // bar; for example, a 24 px status bar gives 24 px of top padding.
        int topH = DisplayUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, topH, 0, 0);
        refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view, with an empty page name, each time the fragment becomes visible.
        AnalyticsTracker.trackPage(getContext(), "");// 页面统计
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    @Override
    public android.support.v4.app.FragmentManager getPagerFragmentManager() {
        // Returns the child fragment manager, so fragments created for the pager belong to this
        // fragment and follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return refreshLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base view teardown. Getters for the bound views return
        // null after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handled entirely by the presenter.
        presenter.refresh();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    public LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
