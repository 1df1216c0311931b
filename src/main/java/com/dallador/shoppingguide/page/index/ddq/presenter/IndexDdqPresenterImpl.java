package com.dallador.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.dallador.shoppingguide.model.RushBuyRoundBean;
import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.network.BaseResponse;
import com.dallador.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.dallador.shoppingguide.page.index.ddq.IndexDdqNewView;
import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dtk.lib_net.params.RequestParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        ApiClient.getService("http://api.shopping.example/")
                .getDdqRounds(RequestParamsUtil.buildParams(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(BaseResponse<List<RushBuyRoundBean>> response) {
                        view.getLinearLoading().setVisibility(View.GONE);
                        if (response.getStatus() == 0 && response.getData() != null) {
                            showPages(response.getData());
                        } else {
                            showNetError();
                        }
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
        view.getRecIndicator().setViewPager(pager, rounds);
    }

    private void showNetError() {
        GoodsListLoader.showNetError(view.getLinearErrorReload(), view.getBtnErrorReload(), new Runnable() {
            @Override
            public void run() {
                initPages();
            }
        });
    }
}
