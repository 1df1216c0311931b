package com.dallador.shoppingguide.page.favorite.presenter;

/**
 * Loads, selects and deletes the user's favourites.
 */
public interface CollectPresenter {
    void init();

    /** GoodsListLoader.LOAD_FIRST (with the loading view) or LOAD_REFRESH. */
    void loadData(int loadType);
}
