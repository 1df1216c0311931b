/*
 * Runs the home screen's pick tab, a two-column staggered list that a PickPresenter fills and that
 * also answers push intents carrying a link. newInstance stores name, id, position and source page
 * as arguments. initView reads them, reports a click event, builds the list, sets isPrepared and
 * calls lazyLoad, which loads only once the tab is also visible. The presenter works through
 * HomePickView, reaching this tab's views and, via IndexHomeNewFragment's static accessors, the
 * parent screen's backgrounds, fixed bars and floating controls. PickPresenter.pickUrl is static
 * and shared: a push sets it and a pull-to-refresh clears it.
 */
package com.dallador.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.index.aindex.IndexActivity;
import com.dallador.shoppingguide.page.index.home.presenter.PickPresenter;
import com.dallador.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.dallador.shoppingguide.ui.fragment.base.BaseFragment;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dallador.shoppingguide.util.analytics.search.event.SearchEventTracker;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * Description:首页
 */

public class HomePickNewFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, HomePickView {

    /**
     * Created in initPresenter and released in onDestroy.
     */
    private PickPresenter presenter;

    /**
     * Two vertical spans; lazyLoad reads the last visible position of each span from it.
     */
    private StaggeredGridLayoutManager layoutManager;

    // 基本控件
    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    // 重要数据
    private String pageName;
    private String pageId;
    /**
     * Zero-based tab position; the events and stat code report it plus one, trackCategory reports
     * it as is.
     */
    private int pageIndex;

    // 当前数据
    private boolean isOtherBuyTimerStarted = false;
    private boolean isShowTop = false;
    private boolean isDataRequested = false;

    private String fromStat = "";
    /**
     * Built from fromStat and the one-based position in initView, or in onVisible while pageId is
     * still null.
     */
    private String statCode = "";

    /**
     * Unlike the category tab, name and id are stored unchanged, so a null id stays null.
     */
    public static HomePickNewFragment newInstance(String categoryName, String categoryID, int position, String fromPage) {

        Bundle args = new Bundle();
        args.putString("page_name", categoryName);
        args.putString("page_id", categoryID);
        args.putInt("page_index", position);
        args.putString("page_from_stat", fromPage);

        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Assumes initPresenter has run; a null presenter would throw here.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void handleNewIntent(Intent intent) {
        LogUtil.debug("HomePickNewFragment----->" + intent);
        LogUtil.debug("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean bean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + type);
        // Both the source type and the IntentDataBean must be present, or the intent is ignored;
        // only the URL drives loading, and the jump type is just logged.
        if (type == null || bean == null)
            return;
        int jumpType = bean.getType();
        String jumpUrl = bean.getUrl();
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpUrl);
        // Stored in the static field before loading, so the link outlives this call and stays
        // visible to every PickPresenter until onRefresh clears it.
        PickPresenter.pickUrl = jumpUrl;
        presenter.loadUrl(jumpUrl);
    }

    @Override
    public LinearLayout getFloatToTopBtn() {
        return IndexHomeNewFragment.getFloatToTopBtn();
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onInvisible() {
        LogUtil.debug("HomePickNewFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        super.onInvisible();
        isShowTop = false;
        if (isViewCreated && activity != null) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be set; initView sets isPrepared and then calls this, so a visible tab
        // whose views are not ready waits for that call.
        if (isVisibleToUser && isPrepared) {
            presenter.loadPage(1);
            isOtherBuyTimerStarted = true;
            isDataRequested = true;
            isShowTop = true;
            // No adapter yet means nothing was loaded, so a full load runs; otherwise the list is
            // kept and loadPage gets a last visible position.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.loadData();
            } else {
                // The array has one slot per span and is filled in place; index 1 is the second
                // column's last visible item, so spans ending at 9 and 10 give 10.
                int[] positions = new int[2];
                int[] lastVisibleItem = layoutManager.findLastVisibleItemPositions(positions);
                presenter.loadPage(lastVisibleItem[1]);
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new PickPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View getBannerBg() {
        return IndexHomeNewFragment.getBannerBg();
    }

    @Override
    public View getNormalBg() {
        return IndexHomeNewFragment.getNormalBg();
    }

    @Override
    public View getFixationBase1() {
        return IndexHomeNewFragment.getFixationBase1();
    }

    @Override
    public View getFixationBase2() {
        return IndexHomeNewFragment.getFixationBase2();
    }

    @Override
    public View getPickBackground() {
        // The tab's own background, unlike the banner and normal backgrounds above, which belong
        // to the parent screen.
        return vHomePickBac;
    }

    @Override
    public View getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public View getSnapTopLine() {
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public RecyclerView getNewsRecyclerView() {
        // The same list as getRecyclerView, typed as RecyclerView.
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryOpen() {
        // Read from a static flag on IndexHomeNewFragment, so every pick tab sees the same value.
        return IndexHomeNewFragment.categoryOpen;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumBase() {
        return IndexHomeNewFragment.getFloatNumBase();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexHomeNewFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexHomeNewFragment.getTotalNumText();
    }

    public void bindNetSettingClick() {
        // Sends the user to the system network settings from the error panel.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.goNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    protected void initView() {
        // 获取传过来的页面数据
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        // Falls back to 1 only if the key is missing; newInstance writes it.
        pageIndex = getArguments().getInt("page_index", 1);
        fromStat = getArguments().getString("page_from_stat", "");
        // For example, position 0 gives "1" as the position part.
        statCode = SearchEventTracker.buildStatCode(false, fromStat, "" + (pageIndex + 1));
        // A failure while reporting is swallowed so the list below is still set up.
        try {
            SearchEventTracker.trackEvent(getHostActivity().getApplicationContext(), "click", "" + (pageIndex + 1), fromStat, "normal", null);
        } catch (Exception ignored) {
        }

        // 初始化视图
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));
        // Set only after the list and its layout manager exist, because lazyLoad may use both
        // right away.
        isPrepared = true;

        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        bindNetSettingClick();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("HomePickNewFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
        // Without an attached activity the reporting below would have no context, so the visit is
        // neither marked nor reported.
        if (activity == null)
            return;
        isShowTop = true;
        // Arguments are re-read only while pageId is null, as it is before initView has run or
        // when the id argument was null.
        if (pageId == null) {
            pageName = getArguments().getString("page_name");
            pageId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            statCode = SearchEventTracker.buildStatCode(false, fromStat, "" + (pageIndex + 1));
        }
        // Reported on every visibility change, in addition to the click event initView sends.
        SearchEventTracker.trackEvent(getHostActivity().getApplicationContext(), "click", "" + (pageIndex + 1), fromStat, "normal", null);
        AnalyticsTracker.trackPage(getContext(), pageName);
        AnalyticsTracker.trackCategory(getContext(), "" + pageIndex, "", pageName, pageId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the binder once the base class has torn down its view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Refresh resets the parent screen's data, drops any pushed link so the default content
        // loads, then asks the host to refresh; the host must be an IndexActivity or the cast
        // throws.
        IndexHomeNewFragment.reloadData();
        PickPresenter.pickUrl = "";
        presenter.loadData();
        IndexActivity activity = (IndexActivity) getActivity();
        activity.refreshHomeState();
        activity.refreshHomeData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("HomePickNewFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("HomePickNewFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStarted);
    }

}
