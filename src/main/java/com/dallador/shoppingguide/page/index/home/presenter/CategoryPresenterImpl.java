/*
 * Loads one home category page's goods through a GoodsListLoader filtered by the page's cid. When
 * the sort bar changes, the loader's "sort" parameter is set and the list loads again from the
 * first load. init must precede loadData, and reset releases the current loader.
 */
package com.dallador.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;

import com.dallador.shoppingguide.page.index.home.HomeCategoryView;
import com.dallador.shoppingguide.ui.widget.GoodsListOrderByView;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;

/**
 * Loads the goods of the page's cid in the order the sort bar chose.
 */
public class CategoryPresenterImpl implements CategoryPresenter {
    private final HomeCategoryView view;
    /**
     * This is null before init. The sort listener reads this field at each change, so it always
     * uses the current loader.
     */
    private GoodsListLoader loader;

    public CategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    public void reset() {
        // The guard makes reset harmless before init.
        if (loader != null) {
            loader.release();
        }
    }

    @Override
    public void init() {
        loader = new GoodsListLoader(view.getRecyclerGoodsList(), view.getSwipeToLoadLayout(),
                view.getLinearErrorReload(), view.getBtnErrorReload())
                .setParam("cid", view.getCategoryId())
                .setLoadingView(view.getLinearLoading())
                .setFloatButton(view.getFloatBtn(), view.getFloatNumBase(), view.getCurrentNumText(),
                        view.getTotalNumText(), view.getFloatToTopBtn());
        view.getOrderView().setOnSortChangeListener(new GoodsListOrderByView.OnSortChangeListener() {
            @Override
            public void onSortChange(int sort) {
                loader.setParam("sort", "" + sort);
                // This reloads with the new sort while "cid" is kept.
                loader.load(GoodsListLoader.LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        // This throws if init has not run yet.
        loader.load(loadType);
    }

    /** The loader reads the position itself; an idle update hands it the shared float button. */
    @Override
    public void loadPage(int position) {
        if (loader != null) {
            loader.onScrollStateChanged(view.getRecyclerGoodsList(), RecyclerView.SCROLL_STATE_IDLE);
        }
    }
}
