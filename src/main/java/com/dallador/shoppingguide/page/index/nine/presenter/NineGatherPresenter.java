/*
 * Sets up one GoodsListLoader for the gather screen. init gives the list a vertical layout and
 * builds the loader over the screen's views, taking the nine parameter from the launching intent's
 * intent_tag. loadData then hands each load type straight to the loader. init must run before
 * loadData, or loader is still null.
 */
package com.dallador.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;

import com.dallador.shoppingguide.page.index.nine.NineGatherView;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;

/**
 * Lists the goods of nine = the activity's intent_tag.
 */
public class NineGatherPresenter implements NineGatherPresenterApi {
    private final NineGatherView view;
    private GoodsListLoader loader;

    public NineGatherPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getGoodsRecycler().setLayoutManager(new LinearLayoutManager(view.getAttachedActivity()));
        loader = new GoodsListLoader(view.getGoodsRecycler(), view.getSwipeToLoadLayout(),
                view.getErrorReloadLayout(), view.getErrorReloadButton())
                .setParam("nine", view.getAttachedActivity().getIntent().getStringExtra("intent_tag"))
                .setLoadingView(view.getLoadingLayout())
                .setFloatButton(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(),
                        view.getFloatNumCurrentText(), view.getFloatNumTotalText(), view.getFloatToTopLayout());
    }

    @Override
    public void loadData(int loadType) {
        loader.load(loadType);
    }
}
