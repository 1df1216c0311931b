package com.dallador.shoppingguide.page.brand.presenter;

/**
 * Fills the brand screen: title and one page a brand category.
 */
public interface IBrandPresenter {
    void init();
}
