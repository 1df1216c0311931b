/*
 * Shows one tab's goods inside the nine tab's pager, keyed by the id given to newInstance and kept
 * in the fragment arguments. initView builds a GoodsListLoader that shares the parent fragment's
 * refresh layout and float button, then marks the fragment prepared and tries a load. lazyLoad
 * fetches the first page only when the fragment is visible, prepared and still has no items.
 * onDestroyView releases the loader.
 */
package com.dallador.shoppingguide.page.index.nine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallador.shoppingguide.ui.fragment.base.BaseFragment;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dataoke.shoppingguide.app11574.R;

/**
 * A page of the nine tab: the goods of nine = its tab id, with the nine tab's float button.
 */
public class NineGoodsListFragment extends BaseFragment {
    /**
     * lazyLoad reaches this only after isPrepared is true, and that flag is set just after the
     * loader is built.
     */
    private GoodsListLoader loader;

    /**
     * The tab id goes into the arguments under "nine", so it is kept when the fragment is
     * recreated from them.
     */
    public static NineGoodsListFragment newInstance(String nine) {
        Bundle args = new Bundle();
        args.putString("nine", nine);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
    }

    @Override
    protected void initView() {
        RecyclerView recycler = rootView.findViewById(R.id.recycler_nine_goods);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // The cast requires this fragment to be nested in IndexNineNewFragment, whose refresh
        // layout and float button each page shares.
        IndexNineNewFragment nine = (IndexNineNewFragment) getParentFragment();
        View floatBtn = nine.getFloatBtnLayout();
        loader = new GoodsListLoader(recycler, nine.refreshLayout,
                rootView.findViewById(R.id.linear_net_error_reload), rootView.findViewById(R.id.btn_net_error_reload))
                .setParam("nine", getArguments().getString("nine"))
                .setLoadingView(rootView.findViewById(R.id.linear_loading))
                .setFloatButton(floatBtn, nine.getFloatBtnNumLayout(),
                        floatBtn.findViewById(R.id.tv_float_btn_num_current),
                        floatBtn.findViewById(R.id.tv_float_btn_num_total),
                        nine.getFloatToTopLayout());
        // Set after the loader exists, so the short-circuit check in lazyLoad never reaches a
        // loader that was not built.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // An empty adapter means nothing was loaded yet, so returning to a page that already has
        // goods does not fetch them again.
        if (isVisibleToUser && isPrepared && loader.getAdapter().getItemCount() == 0) {
            loader.load(GoodsListLoader.LOAD_FIRST);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader is released once the view goes; the next initView builds a new one.
        loader.release();
    }

    @Override
    public void handleNewIntent(Intent intent) {
    }
}
