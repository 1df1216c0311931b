/*
 * Shows a two-pane category screen: a vertical tab column of top-level categories beside a
 * vertical pager of second-level pages, under a search bar filled from the cached hot-search list.
 * Once the view is built and the fragment is visible, lazyLoad sets the search hint. If the pager
 * still has no adapter, loadCategories also installs an empty adapter and fetches the category
 * list off the main thread. A successful response sizes the panes, fills the tabs and feeds the
 * adapter. A failure shows an error panel whose button runs loadCategories again, and tabs and
 * pages keep each other selected.
 */
package com.dallador.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.dallador.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dallador.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.dallador.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.dallador.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabFrameLayout;
import com.dallador.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dallador.shoppingguide.page.index.home.presenter.HotSearchPresenter;
import com.dallador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dallador.shoppingguide.util.analytics.search.event.SearchEventBuilder;
import com.dallador.shoppingguide.util.analytics.search.event.SearchEventTracker;
import com.dallador.shoppingguide.util.common.DisplayUtil;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dallador.shoppingguide.util.navigation.SearchNavigator;
import com.dtk.lib_net.params.RequestParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener {

    /**
     * 搜索关键词背景
     */
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    /**
     * 搜索关键词
     */
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    /**
     * 顶部区域
     */
    LinearLayout topBase;
    /**
     * 加载
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * 分类主页面
     */
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    /**
     * 网络错误布局
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /**
     * 网络错误——网络设置
     */
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    /**
     * 刷新按钮
     */
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Left column of top-level tabs; showCategories sets its width share against viewPager, and
     * both are looked up in inflateContentView.
     */
    VerticalTabLayout tabLayout;
    DummyViewPager viewPager;
    /**
     * Captured in inflateContentView and used for the fragment manager, resources, analytics
     * context and navigation.
     */
    FragmentActivity activity;
    CategoryLevel2FgAdapter categoryAdapter;

    /**
     * Entry picked by loadHotSearch; the search bar click passes it to the search screen, and it
     * stays null until loadHotSearch first runs.
     */
    Goods_Search_Hot_New hotSearch;

    /**
     * 绑定加载数据
     *
     * @param datas
     */
    public void showCategories(List<CategoryLevel1> datas) {
        // 判断图片样式
        boolean showImg = false;
        // A single category with a non-empty image switches the whole column to the wider layout.
        // datas must be non-null, since it is iterated directly.
        for (CategoryLevel1 category : datas) {
            if (!TextUtils.isEmpty(category.getImage())) {
                showImg = true;
                break;
            }
        }
        if (showImg) {
            // Zero widths with weights split the row by ratio. With images the tabs get 30% and
            // the pager 70%, so a 1000px row gives 300px and 700px. Otherwise the split is 25% and
            // 75%, and an empty list takes that branch.
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.30f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.70f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }

        // Tab height is a fixed 45dp converted to pixels, and each call builds a new tab adapter
        // from the given list.
        tabLayout.setTabHeight(DisplayUtil.dp2px(45.0));
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, datas);
        tabLayout.setTabAdapter(tabAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields against the view returned by super, through the generated
        // ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = rootView.findViewById(R.id.index_category_top_base);
        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the search bar clear of the status bar.
        topBase.setPadding(0, statusBarHeight, 0, 0);
        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
        // lazyLoad does nothing until both isPrepared and isVisibleToUser are true.
        isPrepared = true;
        // Calling it here covers a fragment that is already visible when its view is built; if it
        // is not yet visible, the call does nothing.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // 逻辑调用处
        if (isVisibleToUser && isPrepared) {
            // The hint is refreshed on every visible pass, while categories load only while the
            // pager has no adapter.
            loadHotSearch();
            try {
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                // Any exception raised while starting the load is logged and swallowed, so the
                // visibility callback still returns normally.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void initListener() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 搜索埋点
                SearchEventBuilder builder = new SearchEventBuilder();
                builder.setEventType("click");
                builder.setEventName("超级分类搜索");
                builder.setEventPage("超级分类");
                builder.setEventMode("normal");
                // The event fields are set on the builder and read straight back. The same page
                // and name also form the stat code handed to the search screen with the current
                // hotSearch entry.
                SearchEventTracker.trackEvent(activity.getApplicationContext(), builder.getEventType(),
                        builder.getEventName(), builder.getEventPage(), builder.getEventMode(), builder.getEventExtra());
                String floorName = SearchEventTracker.buildStatCode(false, builder.getEventPage(), builder.getEventName());
                SearchNavigator.toSearch(activity, "intent_search_from_normal_start", floorName, hotSearch);
            }
        });
        // Relies on tabLayout and viewPager, which inflateContentView must already have assigned.
        bindTabListeners();
        bindNetSettingClick();
    }

    @Override
    public void initData() {
    }


    /**
     * Returns false only for KEYCODE_BACK; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports a page view each time the fragment becomes visible.
        AnalyticsTracker.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (isViewCreated) {
        }
    }

    public static IndexCategoryPro2Fg newInstance() {

        Bundle args = new Bundle();

        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定事件——监听器
     */
    private void bindTabListeners() {
        // Together with the page listener below, this forms a two-way link: picking a tab moves
        // the pager, and a swipe marks the matching tab. Positions match because tabs and pages
        // come from the same response list.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.TabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabFrameLayout tab, int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabFrameLayout tab, int position) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }
        });
    }

    /**
     * 刷新Adapter数据
     *
     * @param categoryLevel1s
     */
    public void refreshAdapter(List<CategoryLevel1> categoryLevel1s) {
        // Does nothing until loadCategories has created an adapter.
        if (categoryAdapter != null) {
            categoryAdapter.setData(categoryLevel1s);
        }
    }

    /**
     * 加载分类数据
     */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the content's layout space while the loading panel shows.
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> categoryLevel1s = new ArrayList<>();
        // The empty adapter is installed before the request so that lazyLoad's null-adapter check
        // blocks a second load while this one is pending. Each call, including a retry, replaces
        // the adapter and its field.
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categoryLevel1s, viewPager, "超级分类");
        viewPager.setAdapter(categoryAdapter);
        // An 80dp white gap separates neighbouring vertical pages while swiping.
        viewPager.setPageMargin(DisplayUtil.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        // Hiding the error panel here clears it when a retry comes from showNetError.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // The "r" entry selects the category-list route; RequestParamsUtil builds the final
        // request parameters from this map and the activity.
        params.put("r", "list/cates");
        ApiClient
                .getService("http://api.shopping.example/")
                .getCategoryList(RequestParamsUtil.buildParams(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew response) {
                        LogUtil.info("IndexCategoryPro2Fg--call---->" + response.getStatus());
                        if (response != null) {
                            // This list shadows the empty one above, and the same list goes to the
                            // tabs and to the adapter so their positions line up.
                            List<CategoryLevel1> categoryLevel1s = response.getData();
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            showCategories(categoryLevel1s);
                            refreshAdapter(categoryLevel1s);
                        } else {
                            // A null response is handled like a failed request.
                            showNetError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error from the request shows the error panel, and the retry button
                        // then calls loadCategories again.
                        showNetError();
                        LogUtil.info("IndexCategoryPro2Fg_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryPro2Fg_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 显示网络错误页面
     */
    private void showNetError() {
        // After onDestroyView the bound fields are null, so a late callback does nothing here.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            //刷新事件
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 获取热搜
     */
    private void loadHotSearch() {
        if (tvSearch != null) {
            // Shared static list owned by HotSearchPresenter; it must be non-null because size()
            // is called on it.
            List<Goods_Search_Hot_New> hotSearchList = HotSearchPresenter.hotSearchList;
            LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            // The loop does not break, so the last entry with assign 1 wins: with entries assigned
            // 0, 1, 1 the third is used. With no match, the fresh empty entry stays.
            for (Goods_Search_Hot_New searchHot : hotSearchList) {
                if (searchHot.getAssign() == 1) {
                    hotSearch = searchHot;
                }
            }
            String searchKeyWord = hotSearch.getName();
            if (!TextUtils.isEmpty(searchKeyWord)) {
                tvSearch.setText(searchKeyWord);
            } else {
                // Falls back to a fixed label when the chosen entry has no name.
                tvSearch.setText("搜索");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the fields set by the ViewBinder; tabLayout, viewPager, topBase and activity are
        // not cleared here.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reruns the whole load, including a fresh adapter.
        loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 网络设置点击事件绑定
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands navigation to NetSettingNavigator with the host activity.
                NetSettingNavigator.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public void handleNewIntent(Intent intent) {

    }
}
