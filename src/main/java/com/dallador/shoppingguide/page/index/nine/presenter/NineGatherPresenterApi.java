package com.dallador.shoppingguide.page.index.nine.presenter;

/**
 * Loads the goods of NineGatherGoodsListActivity.
 */
public interface NineGatherPresenterApi {
    void init();

    void loadData(int loadType);
}
