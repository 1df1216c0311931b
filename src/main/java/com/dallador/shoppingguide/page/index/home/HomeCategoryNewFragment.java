/*
 * Shows a two-column goods grid for one home-page category as a lazily loaded tab of the home
 * screen. newInstance packs name, id, position and source page into the arguments. initView reads
 * them, builds the stat code and the grid, sets isPrepared and calls lazyLoad, which starts
 * loading through CategoryPresenterImpl only once the tab is also visible to the user. The
 * presenter receives this fragment as its HomeCategoryView and reaches both this tab's views and
 * the parent IndexHomeNewFragment's shared floating controls through the getters. Pull-to-refresh
 * goes to presenter.loadData in refresh mode.
 */
package com.dallador.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.index.home.presenter.CategoryPresenter;
import com.dallador.shoppingguide.page.index.home.presenter.CategoryPresenterImpl;
import com.dallador.shoppingguide.ui.fragment.base.BaseFragment;
import com.dallador.shoppingguide.ui.widget.GoodsListOrderByView;
import com.dallador.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dallador.shoppingguide.util.analytics.search.event.SearchEventTracker;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dallador.shoppingguide.util.recycler.SpaceItemDecoration;

public class HomeCategoryNewFragment extends BaseFragment
        implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, HomeCategoryView {

    // 容器
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Created in initView ahead of isPrepared = true, which lets lazyLoad's reload branch use it.
     */
    private GridLayoutManager gridLayoutManager;

    // 页面请求需要源数据
    private String categoryId = "";
    /**
     * Like categoryId, keeps its empty default unless initView finds a non-empty argument.
     */
    private String categoryName = "";
    /**
     * Zero-based tab position from the arguments; the stat code and click event report it plus
     * one, trackCategory reports it as is.
     */
    private int pageIndex = 1;

    private CategoryPresenter presenter;

    // 二级分类页面统计需要数据
    private String fromStat = "";
    /**
     * Built in initView from fromStat and the one-based position, and handed to the presenter
     * through getStatCode.
     */
    private String statCode = "";

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * The name and id are stored as text; prefixing with "" turns the int id into a string and a
     * null name into the text "null", which initView keeps because it is not empty.
     */
    public static HomeCategoryNewFragment newInstance(String categoryName, int categoryID, int position, String fromPage) {

        Bundle args = new Bundle();
        args.putString("page_name", "" + categoryName);
        args.putString("page_id", "" + categoryID);
        args.putInt("page_index", position);
        args.putString("page_from_stat", fromPage);

        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the superclass returns, through
        // HomeCategoryNewFragment$$ViewBinder.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void handleNewIntent(Intent intent) {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be set; isPrepared comes from initView, so a tab that becomes visible
        // before its views are set up loads nothing until initView calls this again.
        if (isVisibleToUser && isPrepared) {
            presenter.loadPage(1);
            // No adapter yet means nothing has been shown, so the presenter is reset, initialised
            // and asked for the first load; otherwise the list is kept and loadPage gets the last
            // visible grid position instead of 1.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.reset();
                presenter.init();
                presenter.loadData(GoodsListLoader.LOAD_FIRST);
            } else {
                presenter.loadPage(gridLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new CategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getStatCode() {
        return statCode;
    }

    @Override
    public View getSnapTopLine() {
        // Comes from IndexHomeNewFragment's static accessor, so the view belongs to the parent
        // screen and is shared with the pick tab rather than owned by this one.
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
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

    @Override
    public LinearLayout getFloatToTopBtn() {
        return IndexHomeNewFragment.getFloatToTopBtn();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void bindNetSettingClick() {
        // Opens the system network settings from the error panel.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.goNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initView() {

        // Only non-empty arguments replace the "" defaults; TextUtils.isEmpty treats null and ""
        // alike.
        String cid = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(cid))
            categoryId = cid;
        String name = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(name))
            categoryName = name;
        // Falls back to 1 only when the key is absent; newInstance writes it.
        pageIndex = getArguments().getInt("page_index", 1);
        LogUtil.debug("HomeCategoryNewFragment-initView--categoryID-->" + categoryId);
        LogUtil.debug("HomeCategoryNewFragment-initView--categoryName-->" + categoryName);

        fromStat = getArguments().getString("page_from_stat", "");
        // For example, a tab at position 0 gets "1" as the position part of its stat code.
        statCode = SearchEventTracker.buildStatCode(false, fromStat, "" + (pageIndex + 1));

        recyclerGoodsList.setHasFixedSize(true);
        // Two columns; this same manager is what lazyLoad reads and getGridLayoutManager hands
        // out.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.GRID, 0);
        recyclerGoodsList.addItemDecoration(spaceItemDecoration);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Set before the call below so lazyLoad's guard can pass when the tab is already visible.
        isPrepared = true;
        lazyLoad();
        bindNetSettingClick();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            statCode = SearchEventTracker.buildStatCode(false, fromStat, "" + (pageIndex + 1));
        }
        // Each time the tab becomes visible, a click event and page and category views are
        // reported.
        SearchEventTracker.trackEvent(getHostActivity().getApplicationContext(), "click", "" + (pageIndex + 1), fromStat, "normal", null);
        AnalyticsTracker.trackPage(getContext(), categoryName);
        AnalyticsTracker.trackCategory(getContext(), "" + pageIndex, "", categoryName, categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and nulls the bound view fields through the binder, so code running
        // later must not touch them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A swipe reloads in refresh mode, without the reset and init that the first load does.
        presenter.loadData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
