package com.dallador.shoppingguide.page.index.personal.presenter;

/**
 * Fills the personal centre.
 */
public interface PersonalCenterPresenter {

    /** Wires the taps. */
    void init();

    /** Loads the configured picture and tool grids. */
    void refresh();

    /** Shows the user, or the log-in text when nobody is logged in. */
    void refreshState();
}
