/*
 * Gives VerticalTabLayout one TextTabView for each level-1 category, labelled with the category's
 * name. On each setTabAdapter call, the layout asks for getCount once and then calls getTab for
 * each position from 0 upward.
 */
package com.dallador.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.dallador.shoppingguide.page.index.category.widget.verticaltablayout.CheckableTabFrameLayout;
import com.dallador.shoppingguide.page.index.category.widget.verticaltablayout.TextTabView;
import com.dallador.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * One vertical tab a level-1 category, showing its name.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {
    private final Context context;
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CheckableTabFrameLayout getTab(int position) {
        // Each call creates a new tab view, which VerticalTabLayout then adds to its strip.
        return new TextTabView(context, categories.get(position).getName());
    }
}
