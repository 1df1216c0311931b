package com.dallador.shoppingguide.page.index.ddq.presenter;

/**
 * Presenter of the snap-up tab.
 */
public interface IndexDdqPresenter {

    /** Loads the rounds into the indicator and one list page a round into the pager. */
    void initPages();
}
