package com.dallador.shoppingguide.page.index.home.presenter;

/**
 * Loads the goods of a home category page.
 */
public interface CategoryPresenter {
    void reset();

    void init();

    void loadData(int loadType);

    void loadPage(int position);
}
