/*
 * Requests nine/nav and turns the answer into the nine tab's navigation strip and its tabbed goods
 * pages. loadData shows the loading view only on a first load, and both the success and failure
 * paths end in showData, which clears the loading and refresh indicators before branching. On
 * failure it shows the network-error view, whose reload button runs a first load again. On success
 * it installs a new nav adapter and a new pager adapter over the fresh tab list, keeping the
 * selected page index.
 */
package com.dallador.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.dallador.shoppingguide.page.index.nine.NineIndexView;
import com.dallador.shoppingguide.page.index.nine.adapter.NineNavAdapter;
import com.dallador.shoppingguide.page.index.nine.bean.NineNavData;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Loads nine/nav into the nine tab: the navigation icons and a goods page a tab.
 */
public class IndexNinePresenter {
    private final NineIndexView view;
    /**
     * Starts empty, so jumpPage does nothing before any load. Each successful answer replaces it,
     * and the pager adapter's callbacks read this field, so they see the latest list.
     */
    private List<NineNavData.Tab> tabs = new ArrayList<>();

    public IndexNinePresenter(NineIndexView view) {
        this.view = view;
    }

    public void loadData(final int loadType) {
        if (loadType == GoodsListLoader.LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.request(ApiClient.getService("http://api.shopping.example/")
                .getNineNav(ApiClient.params("nine/nav", view.getAttachedActivity())), new Consumer<NineNavData>() {
            @Override
            public void accept(NineNavData data) {
                showData(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                // Passing null is what sends showData to the error branch.
                showData(null);
            }
        });
    }

    public void refresh() {
        loadData(GoodsListLoader.LOAD_REFRESH);
    }

    /** Selects the tab whose id is the url. */
    public void jumpPage(String url) {
        // The loop does not stop at the first hit: with duplicate ids the last matching tab wins,
        // and an unknown url leaves the page unchanged.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId().equals(url)) {
                view.getViewPager().setCurrentItem(i);
            }
        }
    }

    private void showData(NineNavData data) {
        // Both indicators are cleared before the branch, so neither stays visible whichever way it
        // goes.
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        if (data == null) {
            GoodsListLoader.showNetError(view.getErrorReloadLayout(), view.getErrorReloadButton(), new Runnable() {
                @Override
                public void run() {
                    loadData(GoodsListLoader.LOAD_FIRST);
                }
            });
            return;
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getNavigationRecycler().setLayoutManager(new LinearLayoutManager(view.getAttachedActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        view.getNavigationRecycler().setAdapter(new NineNavAdapter(data.getNav()));
        tabs = data.getTabs();
        ViewPager pager = view.getViewPager();
        // Read before the adapter is replaced, so a refresh returns to the same page. For example,
        // on the third tab, index 2 is restored; if the new list has fewer tabs, ViewPager clamps
        // the index to the last one.
        int current = pager.getCurrentItem();
        // A new adapter makes new pages, so a refresh reloads their goods too.
        pager.setAdapter(new FragmentStatePagerAdapter(view.getPagerFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return NineGoodsListFragment.newInstance(tabs.get(position).getId());
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getName();
            }
        });
        // Without animation, so the restored page appears directly.
        pager.setCurrentItem(current, false);
        // Bound after the new adapter is set, so the tab layout follows the pager that carries the
        // new titles.
        view.getTabLayout().setViewPager(pager);
    }
}
