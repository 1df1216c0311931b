package com.dallador.shoppingguide.page.brand.presenter;

/**
 * Fills a brand category's page: its brands' logos and their goods.
 */
public interface IBrandCategoryListPresenter {
    void init();

    void loadData(int loadType);
}
