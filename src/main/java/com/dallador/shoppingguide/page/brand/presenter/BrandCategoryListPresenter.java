/*
 * Drives one brand category page in two steps. First it fetches the category's brands from
 * brand/list and shows their logos in a horizontal row. Only once that succeeds does it start the
 * GoodsListLoader, filtered by the same category id, which fills the goods list. init must run
 * before loadData, because loadData uses the views and the loader that init stores.
 */
package com.dallador.shoppingguide.page.brand.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.page.brand.IBrandCategoryListView;
import com.dallador.shoppingguide.page.brand.adapter.BrandLogoAdapter;
import com.dallador.shoppingguide.page.brand.bean.Brand;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dataoke.shoppingguide.app11574.R;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Loads a brand category's brand logos (brand/list), then the goods of its brands.
 */
public class BrandCategoryListPresenter implements IBrandCategoryListPresenter {
    private final IBrandCategoryListView view;
    private GoodsListLoader loader;
    // Kept from init: the fragment may unbind its views before a late answer arrives.
    private RecyclerView logos;
    private View errorView;
    private View loadingView;
    private SwipeToLoadLayout swipeLayout;
    private Button reloadButton;

    public BrandCategoryListPresenter(IBrandCategoryListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // Reads these views from the fragment once, so that later callbacks do not need the
        // fragment's views.
        logos = view.getRecyclerBrandBac();
        errorView = view.getLinearErrorReload();
        loadingView = view.getLinearLoading();
        swipeLayout = view.getSwipeToLoadLayout();
        reloadButton = view.getBtnErrorReload();
        Activity host = view.getHostActivity();
        // Scrolls the logo row sideways, while the goods list below scrolls down.
        logos.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        view.getRecyclerList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        // The loader sends the page id as brand. The float button views are looked up by id in the
        // host activity, so that activity's layout must contain them.
        loader = new GoodsListLoader(view.getRecyclerList(), swipeLayout, errorView, reloadButton)
                .setParam("brand", "" + view.getPageId())
                .setLoadingView(loadingView)
                .setFloatButton(host.findViewById(R.id.relative_float_btn), host.findViewById(R.id.linear_float_btn_num),
                        host.findViewById(R.id.tv_float_btn_num_current),
                        host.findViewById(R.id.tv_float_btn_num_total), host.findViewById(R.id.linear_float_btn_to_top));
    }

    @Override
    public void loadData(final int loadType) {
        // A refresh already shows the swipe layout's own spinner, so the full loading view appears
        // only for other load types.
        if (loadType != GoodsListLoader.LOAD_REFRESH) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Takes the Context from the stored logo view, so the call does not depend on the
        // fragment.
        Map<String, String> params = ApiClient.params("brand/list", logos.getContext());
        params.put("cid", "" + view.getPageId());
        ApiClient.request(ApiClient.getService("http://api.shopping.example/").getBrandList(params), new Consumer<List<Brand>>() {
            @Override
            public void accept(List<Brand> brands) {
                logos.setAdapter(new BrandLogoAdapter(brands));
                // Passes the caller's load type on, so a pull-to-refresh refreshes the goods as
                // well. If brand/list fails, no goods are requested.
                loader.load(loadType);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                showNetError();
            }
        });
    }

    /**
     * Stops both spinners before showing the error view. Otherwise the refresh spinner would keep
     * turning behind it.
     */
    private void showNetError() {
        swipeLayout.setRefreshing(false);
        loadingView.setVisibility(View.GONE);
        GoodsListLoader.showNetError(errorView, reloadButton, new Runnable() {
            @Override
            public void run() {
                // A retry counts as a first load, so the loading view appears again.
                loadData(GoodsListLoader.LOAD_FIRST);
            }
        });
    }
}
