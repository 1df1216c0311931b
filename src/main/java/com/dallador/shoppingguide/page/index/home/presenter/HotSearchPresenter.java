/*
 * Loads the home tab's data. On success it builds the tab pages once, with page 0 as the pick page
 * and the rest as category pages. It also fills the static list of hot search words, shows the
 * float ad and strategy link, and, for logged-in users only, the sign state and unread-message
 * dot. tabs and pages are filled together so that index i of each refers to the same category.
 * User-state requests are collected so that onPageInvisible can cancel them.
 */
package com.dallador.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.network.ApiService;
import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dallador.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.dallador.shoppingguide.page.index.home.HomePickNewFragment;
import com.dallador.shoppingguide.page.index.home.IndexHomeView;
import com.dallador.shoppingguide.ui.fragment.base.BaseFragment;
import com.dallador.shoppingguide.util.analytics.search.event.SearchEventTracker;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dallador.shoppingguide.util.navigation.SearchNavigator;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the home tab's data; its hot words are shared by every search box.
 */
public class HotSearchPresenter {
    /** The latest hot words; never null. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    /**
     * This is empty until the first successful loadData. handlePushUrl and initCategoryGrid read
     * it.
     */
    private final List<CategoryLevel1> tabs = new ArrayList<>();
    /**
     * The same instances are reused by the pager adapter and getPageFragment.
     */
    private final List<BaseFragment> pages = new ArrayList<>();
    /**
     * Only the sign and unread requests go in here, through loadUserState.
     */
    private final CompositeDisposable userRequests = new CompositeDisposable();

    public HotSearchPresenter(IndexHomeView view) {
        this.view = view;
    }

    private Context context() {
        // Every request and view in this class takes its context from here.
        return view.getSupportFragment().getActivity();
    }

    private ApiService api() {
        return ApiClient.getService("http://api.shopping.example/");
    }

    private Map<String, String> params(String route) {
        // Builds the request parameters for route.
        return ApiClient.params(route, context());
    }

    /** Hides its view (if any) on a failure or a tap. */
    private static class Hide implements Consumer<Throwable>, View.OnClickListener {
        private final View target;

        /**
         * A null target turns both callbacks into no-ops, so Hide(null) simply swallows a request
         * failure.
         */
        Hide(View target) {
            this.target = target;
        }

        @Override
        public void accept(Throwable throwable) {
            if (target != null) {
                target.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The throwable is unused, so null is safe to pass here.
            accept(null);
        }
    }

    /** Home tabs, page 0 the pick page; a failure shows the net-error view. */
    public void loadData() {
        final View errorView = view.getErrorReloadView();
        ApiClient.request(api().getHomeTabs(params("home/tabs")), new Consumer<List<CategoryLevel1>>() {
            @Override
            public void accept(List<CategoryLevel1> data) {
                errorView.setVisibility(View.GONE);
                // Pages are built only on the first success. A later call keeps the existing tabs
                // and only refreshes the user state.
                if (pages.isEmpty()) {
                    showTabs(data);
                }
                // The sign state and message dot are refreshed on every successful load.
                refreshSignState();
                refreshMessagePoint();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The reload button is looked up inside the error view. It reruns the whole
                // loadData.
                GoodsListLoader.showNetError(errorView, errorView.findViewById(R.id.btn_net_error_reload), new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            }
        });
    }

    private void showTabs(List<CategoryLevel1> data) {
        // Adding the tab and its page in the same loop keeps the two lists aligned by index.
        tabs.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            CategoryLevel1 tab = data.get(i);
            // Page 0 receives its id as text and the others receive it as an int. All pages get
            // the same from-page label.
            pages.add(i == 0 ? HomePickNewFragment.newInstance(tab.getName(), "" + tab.getId(), i, "首页")
                    : HomeCategoryNewFragment.newInstance(tab.getName(), tab.getId(), i, "首页"));
        }
        // Every page is kept, so a page is attached before it is first shown.
        view.getViewPager().setOffscreenPageLimit(pages.size());
        // The pages belong to the host fragment's child fragment manager. getItem returns the kept
        // instances instead of making new ones.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getSupportFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title comes from tabs at the same index, which works only because of the
                // alignment kept in showTabs.
                return tabs.get(position).getName();
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    public BaseFragment getPageFragment(int position) {
        // This throws IndexOutOfBoundsException before the tabs are loaded.
        return pages.get(position);
    }

    /** Selects the tab whose id is the url. */
    public void handlePushUrl(String url) {
        // The url is matched against each id's decimal text, so "12" selects the tab with id 12.
        // With no match the current page stays. With duplicate ids, the last match is the one that
        // stays selected.
        for (int i = 0; i < tabs.size(); i++) {
            if (String.valueOf(tabs.get(i).getId()).equals(url)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }

    public void initCategoryGrid() {
        List<String> names = new ArrayList<>();
        for (CategoryLevel1 tab : tabs) {
            names.add(tab.getName());
        }
        // Before the tabs load, this sets an empty grid. Each call sets a new adapter.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(context(), android.R.layout.simple_list_item_1, names));
    }

    /** The last hot word with assign 1, or an empty word. */
    private static Goods_Search_Hot_New assignedWord() {
        // Starts from a new, empty word so the result is never null. Its name may be empty, which
        // callers handle.
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        for (Goods_Search_Hot_New hot : hotSearchList) {
            if (hot.getAssign() == 1) {
                word = hot;
            }
        }
        return word;
    }

    public void loadSearchRecommend() {
        ApiClient.request(api().getHotSearch(params("search/hot")), new Consumer<List<Goods_Search_Hot_New>>() {
            @Override
            public void accept(List<Goods_Search_Hot_New> data) {
                // The new list replaces the shared one as a whole. Readers of hotSearchList see it
                // immediately.
                hotSearchList = data;
                String name = assignedWord().getName();
                // An empty or null name falls back to the default hint. A failed request leaves
                // the previous text in place.
                view.getSearchRecommendView().setText(TextUtils.isEmpty(name) ? "搜索" : name);
            }
        }, new Hide(null));
    }

    public void openSearch() {
        // The click is tracked before navigating. The search opens with the assigned word, or with
        // an empty word if none is assigned.
        SearchEventTracker.trackEvent(context(), "click", "首页搜索", "首页", "normal", null);
        SearchNavigator.toSearch(context(), "intent_search_from_normal_start",
                SearchEventTracker.buildStatCode(false, "首页", "首页搜索"), assignedWord());
    }

    /** Shows base with the route's picture or title; a tap opens its url, close hides base. */
    private void loadLink(String route, final ViewGroup base, final View link, final View close) {
        // The base stays hidden until a reply arrives, and a failed request hides it. An "image"
        // key requires link to be an ImageView. Without that key, the base's first child must be a
        // TextView.
        ApiClient.request(api().getHomeInfo(params(route)), new Consumer<JsonObject>() {
            @Override
            public void accept(final JsonObject data) {
                base.setVisibility(View.VISIBLE);
                if (data.has("image")) {
                    Glide.with(link.getContext()).load(data.get("image").getAsString()).into((ImageView) link);
                } else {
                    ((TextView) base.getChildAt(0)).setText(data.get("title").getAsString());
                }
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is read from the captured reply at tap time.
                        PickPresenter.openUrl(v.getContext(), data.get("url").getAsString());
                    }
                });
                // The close view hides the whole base.
                close.setOnClickListener(new Hide(base));
            }
        }, new Hide(base));
    }

    public void loadFloatAd() {
        // The float image is what the user taps, and the close button hides the float base.
        loadLink("home/float", view.getFloatBase(), view.getFloatImage(), view.getFloatCloseBtn());
    }

    public void loadStrategy() {
        // The strategy layout is both the container and the tap target, and the strategy button
        // closes it.
        loadLink("home/strategy", view.getStrategyLayout(), view.getStrategyLayout(), view.getStrategyBtn());
    }

    private void loadUserState(String route, Consumer<JsonObject> show) {
        // Logged-out users send no request, so the defaults set by the callers stay in place.
        // Failures are ignored through Hide(null).
        if (LoginUtil.isLoggedIn(context())) {
            userRequests.add(ApiClient.request(api().getHomeInfo(params(route)), show, new Hide(null)));
        }
    }

    private void showSigned(boolean signed) {
        // Exactly one of the two views is visible.
        view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    /** Signed today or not; logged out shows not signed. */
    public void refreshSignState() {
        // Resets to not signed first, so a logged-out user or a failed request shows not signed.
        showSigned(false);
        loadUserState("user/sign", new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject data) {
                showSigned(data.get("signed").getAsBoolean());
            }
        });
    }

    /** The message dot shows for a logged-in user with unread messages. */
    public void refreshMessagePoint() {
        // Hidden until a reply arrives. For example, a count of 3 shows the dot and 0 hides it.
        view.getMsgPointView().setVisibility(View.GONE);
        loadUserState("msg/unread", new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject data) {
                view.getMsgPointView().setVisibility(data.get("count").getAsInt() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Drops the pending user requests of the page the user left. */
    public void onPageInvisible() {
        // clear disposes the pending requests but keeps the container usable, so later refreshes
        // can add to it again.
        userRequests.clear();
    }
}
