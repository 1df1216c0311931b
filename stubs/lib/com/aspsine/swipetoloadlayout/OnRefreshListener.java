// A small stand-in for the SwipeToLoadLayout library (which is not available here), written from its callers.
package com.aspsine.swipetoloadlayout;

/** Called when a pull down on a SwipeToLoadLayout starts a refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
