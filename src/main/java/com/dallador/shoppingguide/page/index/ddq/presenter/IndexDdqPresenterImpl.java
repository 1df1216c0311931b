/*
 * Fills the snap-up tab. initPages shows the loading view, requests the rounds, and on success
 * hands them to showPages. showPages puts one list page per round into the pager and binds the
 * indicator to the same list. On failure the loading view is hidden and a net-error view is shown,
 * whose reload button runs initPages again.
 */
package com.dallador.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.dallador.shoppingguide.model.RushBuyRoundBean;
import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.dallador.shoppingguide.page.index.ddq.IndexDdqNewView;
import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Loads ddq/rounds into the indicator and the pager, one IndexDdqNewListFragment a round.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqNewView view;

    public IndexDdqPresenterImpl(IndexDdqNewView view) {
        this.view = view;
    }

    @Override
    public void initPages() {
        view.getLinearLoading().setVisibility(View.VISIBLE);
        // Both callbacks hide the loading view before anything else, so it is gone after either
        // outcome.
        ApiClient.request(ApiClient.getService("http://api.shopping.example/")
                .getDdqRounds(ApiClient.params("ddq/rounds", view.getHostActivity())), new Consumer<List<RushBuyRoundBean>>() {
            @Override
            public void accept(List<RushBuyRoundBean> rounds) {
                view.getLinearLoading().setVisibility(View.GONE);
                showPages(rounds);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                view.getLinearLoading().setVisibility(View.GONE);
                showNetError();
            }
        });
    }

    private void showPages(final List<RushBuyRoundBean> rounds) {
        view.getLinearErrorReload().setVisibility(View.GONE);
        HackyViewPager pager = view.getViewpager();
        // Each successful load sets a new adapter over the new list. The page for index i gets
        // rounds.get(i) together with i.
        pager.setAdapter(new FragmentStatePagerAdapter(view.getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // The indicator receives the same rounds list as the adapter, so indicator item i and page
        // i show the same round.
        view.getRecIndicator().setViewPager(pager, rounds);
    }

    private void showNetError() {
        // A retry repeats the whole initPages, loading view included.
        GoodsListLoader.showNetError(view.getLinearErrorReload(), view.getBtnErrorReload(), new Runnable() {
            @Override
            public void run() {
                initPages();
            }
        });
    }
}
