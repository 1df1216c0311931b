/*
 * Pages a goods list from the goods/list route into its own GoodsListAdapter, and listens to its
 * RecyclerView's scrolls to fetch the next page once the last visible item is within five of the
 * end. Each load first disposes any earlier request, then sends page and size along with the
 * stored params. On success, page 1 replaces the data and later pages are appended; the answer's
 * total then bounds further next-page loads. A failure ends the spinner and, unless it was a next
 * page, shows the error view, whose reload button starts a first load.
 */
package com.dallador.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dallador.shoppingguide.model.GoodsListData;
import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.ui.adapter.GoodsListAdapter;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dataoke.shoppingguide.app11574.R;
import com.dtk.lib_net.params.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Loads a goods list page by page from goods/list, ends the refresh spinner, shows the net-error
 * view on a failed first load and drives the float button (count while scrolling, to-top when idle).
 */
public class GoodsListLoader extends RecyclerView.OnScrollListener {
    /** Load types: pull-to-refresh, first load, next page. */
    public static final int LOAD_REFRESH = 70001;
    public static final int LOAD_FIRST = 70002;
    public static final int LOAD_NEXT = 70003;
    /**
     * Sent as the size parameter on every request.
     */
    private static final int PAGE_SIZE = 20;

    private final RecyclerView recycler;
    private final SwipeToLoadLayout swipeLayout;
    private final View errorView;
    private final Button reloadButton;
    private final GoodsListAdapter adapter;
    private final Map<String, String> params = new HashMap<>();
    private View loadingView;
    private View floatBtn;
    private View floatNumBase;
    private View floatToTop;
    private TextView currentText;
    private TextView totalText;
    /**
     * The last page that loaded successfully. It only advances in the success callback.
     */
    private int page;
    /**
     * Total from the last answer. It is 0 until the first success, so a LOAD_NEXT before then
     * returns early, because the item count is already at least 0.
     */
    private int total;
    /**
     * Guards only next-page loads against overlap; refresh and first loads ignore it.
     */
    private boolean loading;
    private Disposable request;

    public GoodsListLoader(RecyclerView recycler, SwipeToLoadLayout swipeLayout, View errorView, Button reloadButton) {
        this.recycler = recycler;
        this.swipeLayout = swipeLayout;
        this.errorView = errorView;
        this.reloadButton = reloadButton;
        adapter = new GoodsListAdapter();
        // Route selector. A later setParam("r", ...) would replace it, because all params share
        // one map.
        params.put("r", "goods/list");
        recycler.setAdapter(adapter);
        // Registers this loader as a scroll listener, which drives both paging and the
        // float-button updates.
        recycler.addOnScrollListener(this);
    }

    public GoodsListLoader setParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GoodsListLoader setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        return this;
    }

    public GoodsListLoader setFloatButton(View floatBtn, View numBase, TextView current, TextView total, View toTop) {
        this.floatBtn = floatBtn;
        this.floatNumBase = numBase;
        this.currentText = current;
        this.totalText = total;
        this.floatToTop = toTop;
        return this;
    }

    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    public void load(final int loadType) {
        // Refresh and first loads always go ahead. A next page is skipped while a load is running
        // or once the adapter holds total items; for example, with total 45 and 40 items loaded,
        // page 3 is requested.
        if (loadType == LOAD_NEXT && (loading || adapter.getItemCount() >= total)) {
            return;
        }
        // Cancels any in-flight request, so a refresh started during a next-page load wins and the
        // older answer is dropped.
        release();
        loading = true;
        // Example: after page 2 has loaded, LOAD_NEXT asks for 3, while LOAD_REFRESH or LOAD_FIRST
        // asks for 1.
        final int nextPage = loadType == LOAD_NEXT ? page + 1 : 1;
        // Only first loads (or any other type value) show the loading view. A refresh already
        // shows the swipe spinner, and a next page shows neither.
        if (loadingView != null && loadType != LOAD_REFRESH && loadType != LOAD_NEXT) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Page and size overwrite the previous call's values in the shared params map.
        params.put("page", "" + nextPage);
        params.put("size", "" + PAGE_SIZE);
        request = ApiClient.request(ApiClient.getService("http://api.shopping.example/")
                .getGoodsList(RequestParamsUtil.buildParams(params, recycler.getContext())), new Consumer<GoodsListData>() {
            @Override
            public void accept(GoodsListData data) {
                finishLoad();
                page = nextPage;
                total = data.getTotal();
                errorView.setVisibility(View.GONE);
                if (nextPage == 1) {
                    // Page 1 replaces the data, so a refresh drops the old rows instead of
                    // appending to them.
                    adapter.setData(data.getList());
                } else {
                    adapter.addData(data.getList());
                }
                // Refreshes the counter text with the new total, even when no scroll event
                // follows.
                updateFloatButton(recycler.getScrollState());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                finishLoad();
                // The page number is left unchanged here, so the next scroll retries the same
                // page.
                showNetError(loadType);
            }
        });
    }

    /** Drops a pending request, so that its answer reaches no released view. */
    public void release() {
        if (request != null) {
            request.dispose();
        }
        // Reset here because a disposed request never reaches finishLoad. Without this reset,
        // later next-page loads would be blocked.
        loading = false;
    }

    private void finishLoad() {
        loading = false;
        swipeLayout.setRefreshing(false);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void showNetError(int loadType) {
        // A failed next page keeps the list; the next scroll asks again.
        if (loadType == LOAD_NEXT) {
            return;
        }
        // The reload goes back to page 1 and shows the loading view again.
        showNetError(errorView, reloadButton, new Runnable() {
            @Override
            public void run() {
                load(LOAD_FIRST);
            }
        });
    }

    /** Shows a net-error view: its reload button hides it and runs reload; its link opens the net settings. */
    public static void showNetError(final View errorView, View reloadButton, final Runnable reload) {
        // Static so other screens can reuse it. Each call replaces both click listeners, so only
        // the latest reload action runs.
        errorView.setVisibility(View.VISIBLE);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                reload.run();
            }
        });
        errorView.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.goNetSetting(v.getContext());
            }
        });
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        updateFloatButton(newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls page. Example: with 20 items, a last visible index of 15 or more
        // (15 ≥ 20 − 5) triggers LOAD_NEXT.
        if (dy > 0 && getLastVisiblePosition() >= adapter.getItemCount() - 5) {
            load(LOAD_NEXT);
        }
        updateFloatButton(recyclerView.getScrollState());
    }

    /**
     * Gives -1 when nothing is visible or the layout manager is neither linear nor staggered. With
     * a staggered grid it takes the largest position over all spans.
     */
    private int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int last = -1;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate the per-span array.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last;
    }

    private void updateFloatButton(int scrollState) {
        // setFloatButton sets all five float views together, so checking floatBtn alone covers the
        // others.
        if (floatBtn == null) {
            return;
        }
        // The list that scrolls takes the button, which may be shared by several pages.
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first keeps an ongoing fling from carrying the list away from the top
                // after the jump.
                recycler.stopScroll();
                recycler.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
        // The button is hidden when the list is already at the top, because the list cannot scroll
        // up any further.
        floatBtn.setVisibility(recycler.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        // While the list moves, the button shows the position counter; when it is idle, it shows
        // the to-top icon instead.
        boolean idle = scrollState == RecyclerView.SCROLL_STATE_IDLE;
        floatNumBase.setVisibility(idle ? View.GONE : View.VISIBLE);
        floatToTop.setVisibility(idle ? View.VISIBLE : View.GONE);
        // Adds 1 to turn the index into a count; for example, a last visible index of 19 with
        // total 45 shows 20 and 45.
        currentText.setText(String.valueOf(getLastVisiblePosition() + 1));
        totalText.setText(String.valueOf(total));
    }
}
