/*
 * Fixes SpaceItemDecoration to its GRID mode, so callers supply only the context and the spacing
 * in dp.
 */
package com.dallador.shoppingguide.page.index.home.util;

import android.content.Context;

import com.dallador.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * Spaces the pick page's 2-column staggered grid.
 */
public class HomePickSpaceItemDecoration extends SpaceItemDecoration {

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        super(context, GRID, spaceDp);
    }
}
