/*
 * A pager adapter that makes one CategoryLevel2Fragment for each level-1 category, at the
 * category's position in the held list.
 */
package com.dallador.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dallador.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.dallador.shoppingguide.page.index.category.bean.CategoryLevel1;

import java.util.List;

/**
 * One page a level-1 category, showing its level-2 categories.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    /**
     * This list is replaced as a whole by setData. getCount and getItem both read it, so the page
     * count and page contents always come from the same list.
     */
    private List<CategoryLevel1> categories;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categories, ViewPager viewPager, String fromPage) {
        super(fm);
        this.categories = categories;
    }

    public void setData(List<CategoryLevel1> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * POSITION_NONE marks every existing page as stale. Because of this, the notifyDataSetChanged
     * in setData rebuilds all pages from the new list instead of keeping fragments of the old
     * categories.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
