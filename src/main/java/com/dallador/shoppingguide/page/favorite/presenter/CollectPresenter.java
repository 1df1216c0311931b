package com.dallador.shoppingguide.page.favorite.presenter;

/**
 * Loads, selects and deletes the user's favourites.
 */
public interface CollectPresenter {
    void init();

    /** 70002 first load (with the loading view), 70001 refresh. */
    void loadData(int loadType);
}
