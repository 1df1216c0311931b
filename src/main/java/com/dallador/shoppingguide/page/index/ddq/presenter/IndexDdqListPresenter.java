package com.dallador.shoppingguide.page.index.ddq.presenter;

/**
 * Presenter of one snap-up round's goods list.
 */
public interface IndexDdqListPresenter {

    void init();

    /** 70001 refresh, 70002 / 70004 first load, 70003 next page. */
    void requestData(int loadType);

    /** The list became current: it takes the tab's float button. */
    void updatePosition(int position);
}
