/*
 * Fills the brand screen. init puts the title taken from the intent into the title view, then asks
 * brand/cates for the categories. On success it builds a pager with one BrandCategoryListFragment
 * for each category and links the tab strip to the pager. On failure it shows the error view,
 * whose button runs init again.
 */
package com.dallador.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.page.brand.BrandCategoryListFragment;
import com.dallador.shoppingguide.page.brand.IBrandView;
import com.dallador.shoppingguide.page.brand.bean.BrandCategory;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Shows the title from intent_title and one BrandCategoryListFragment a category of brand/cates.
 */
public class BrandPresenter implements IBrandPresenter {
    private final IBrandView view;

    public BrandPresenter(IBrandView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // The title is read once and kept final, so both the callback and every page fragment
        // receive the same value.
        final String title = view.getBaseActivity().getIntent().getStringExtra("intent_title");
        view.getTitleView().setText(title);
        ApiClient.request(ApiClient.getService("http://api.shopping.example/")
                .getBrandCategories(ApiClient.params("brand/cates", view.getBaseActivity())), new Consumer<List<BrandCategory>>() {
            @Override
            public void accept(List<BrandCategory> categories) {
                showCategories(categories, title);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                showNetError();
            }
        });
    }

    private void showCategories(final List<BrandCategory> categories, final String title) {
        // FragmentStatePagerAdapter may destroy pages that are far from the current one and later
        // build them again through getItem. Each page must therefore be fully described by its
        // newInstance arguments.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BrandCategory category = categories.get(position);
                // Passes the position as well, so a page knows its index among the categories.
                return BrandCategoryListFragment.newInstance(category.getId(), category.getName(), position,
                        category.getBg(), title);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        // Linked only after the adapter is set, so the tab strip can read getPageTitle for every
        // category.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    private void showNetError() {
        GoodsListLoader.showNetError(view.getLinearErrorReload(), view.getBtnErrorReload(), new Runnable() {
            @Override
            public void run() {
                // A retry repeats the whole of init, which sets the title again as well as
                // requesting brand/cates.
                init();
            }
        });
    }
}
