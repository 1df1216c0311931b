/*
 * Loads one snap-up round's goods into its list through a GoodsListLoader. The loader is filtered
 * by the round's id and uses the page's loading view and float button. init must run first,
 * because requestData uses the loader without a null check.
 */
package com.dallador.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallador.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dataoke.shoppingguide.app11574.R;

/**
 * Loads a round's goods through the shared GoodsListLoader, which drives the tab's float button.
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqNewListView view;
    /**
     * This stays null until init runs.
     */
    private GoodsListLoader loader;

    public IndexDdqListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        View floatBtn = view.getRelativeFloatBtn();
        // The round id is sent as the text parameter "round". The float button's two number views
        // are looked up inside the float button itself.
        loader = new GoodsListLoader(view.getRecyclerGoodsList(), view.getSwipeToLoadLayout(),
                view.getLinearErrorReload(), view.getBtnErrorReload())
                .setParam("round", "" + view.getRoundBean().getId())
                .setLoadingView(view.getLinearLoading())
                .setFloatButton(floatBtn, view.getFloatBtnNumLayout(),
                        floatBtn.findViewById(R.id.tv_float_btn_num_current),
                        floatBtn.findViewById(R.id.tv_float_btn_num_total), view.getFloatToTopLayout());
    }

    @Override
    public void requestData(int loadType) {
        // This throws if init has not run yet.
        loader.load(loadType);
    }

    /** The loader reads the position itself; an idle update hands it the shared float button. */
    @Override
    public void updatePosition(int position) {
        if (loader != null) {
            loader.onScrollStateChanged(view.getRecyclerGoodsList(), RecyclerView.SCROLL_STATE_IDLE);
        }
    }
}
