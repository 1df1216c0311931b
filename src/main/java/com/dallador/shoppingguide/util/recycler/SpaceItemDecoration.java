/*
 * Sets RecyclerView item offsets from one spacing, given in dp and turned into pixels once in the
 * constructor. With GRID, each item's column picks which side gets half the space, so two
 * neighbours meet with one full gap and the outer edges get none. Any other type value pads left,
 * right and bottom by the full space.
 */
package com.dallador.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a vertical list or of a 2-column grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static final int LINEAR_VERTICAL = 10018;
    public static final int GRID = 10024;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == GRID) {
            int column;
            if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            } else {
                // Without grid layout params, the column is taken from the position as if there
                // were two columns: position 5 gives column 1.
                column = parent.getChildAdapterPosition(view) % 2;
            }
            outRect.left = column == 0 ? 0 : space / 2;
            outRect.right = column == 0 ? space / 2 : 0;
            outRect.bottom = space;
        } else {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }
}
