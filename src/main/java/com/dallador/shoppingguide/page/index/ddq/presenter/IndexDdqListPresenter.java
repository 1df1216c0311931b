package com.dallador.shoppingguide.page.index.ddq.presenter;

/**
 * Presenter of one snap-up round's goods list.
 */
public interface IndexDdqListPresenter {

    void init();

    /** A GoodsListLoader load type; 70004 is a first load too. */
    void requestData(int loadType);

    /** The list became current: it takes the tab's float button. */
    void updatePosition(int position);
}
