package com.dallador.shoppingguide.page.index.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.index.home.HomePickView;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;

/**
 * Loads the pick page's goods (cid 0) and opens the urls pushed to it.
 */
public class PickPresenter {
    /** The url last pushed to the pick page; "" after a refresh. */
    public static String pickUrl = "";

    private final HomePickView view;
    private GoodsListLoader loader;

    public PickPresenter(HomePickView view) {
        this.view = view;
    }

    /** First load for a new list, else pull-to-refresh. */
    public void loadData() {
        if (view.getNewsRecyclerView().getAdapter() != null) {
            loader.load(GoodsListLoader.LOAD_REFRESH);
            return;
        }
        release();
        View root = (View) view.getSwipeToLoadLayout().getParent();
        loader = new GoodsListLoader(view.getNewsRecyclerView(), view.getSwipeToLoadLayout(),
                root.findViewById(R.id.linear_net_error_reload), root.findViewById(R.id.btn_net_error_reload))
                .setParam("cid", "0")
                .setFloatButton(view.getFloatBtn(), view.getFloatNumBase(), view.getCurrentNumText(),
                        view.getTotalNumText(), view.getFloatToTopBtn());
        loader.load(GoodsListLoader.LOAD_FIRST);
    }

    /** The loader reads the position itself; an idle update hands it the shared float button. */
    public void loadPage(int position) {
        if (loader != null) {
            loader.onScrollStateChanged(view.getNewsRecyclerView(), RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    public void loadUrl(String url) {
        openUrl(view.getHostActivity(), url);
    }

    /** Opens a url with ACTION_VIEW. */
    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void release() {
        if (loader != null) {
            loader.release();
        }
    }
}
