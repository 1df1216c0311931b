/*
 * Runs the favourites page. init wires the list, the manage toggle, the two select boxes, the
 * delete bar and the login button. loadData first checks the login state, then fetches
 * collect/list, fills the adapter and writes the total and invalid counts. Deleting sends the
 * adapter's selected ids to collect/delete and then reloads with a refresh. Every request is kept
 * in one CompositeDisposable, and one error handler serves both calls.
 */
package com.dallador.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dallador.shoppingguide.model.GoodsBean;
import com.dallador.shoppingguide.network.ApiClient;
import com.dallador.shoppingguide.page.favorite.CollectView;
import com.dallador.shoppingguide.page.favorite.adapter.CollectGoodsAdapter;
import com.dallador.shoppingguide.page.personal.login.UserLoginActivity;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dataoke.shoppingguide.app11574.R;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Favourites from collect/list with the counts of all and invalid ones; manage mode selects rows
 * (all, invalid or one by one) and deletes them through collect/delete.
 */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectView view;
    /**
     * Clearing this disposes any request still running, so a late answer cannot overwrite newer
     * data.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private final CollectGoodsAdapter adapter = new CollectGoodsAdapter();
    /**
     * Mirrors the adapter's manage flag. It is toggled here and then pushed to the adapter.
     */
    private boolean manage;

    /**
     * Shared by the list call and the delete call, so either failure shows the same error view,
     * whose retry is a first load.
     */
    private final Consumer<Throwable> onError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            throwable.printStackTrace();
            showNetError();
        }
    };

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getActivityInstance()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the mode and swaps the label between its two texts. It also
                // shows or hides the two select rows and the delete bar together.
                manage = !manage;
                int shown = manage ? View.VISIBLE : View.GONE;
                view.getCollectManageText().setText(manage ? "完成" : "管理");
                view.getAllCbxLayout().setVisibility(shown);
                view.getInvalidCbxLayout().setVisibility(shown);
                view.getCollectDeleteLayout().setVisibility(shown);
                // Leaving or entering manage mode drops any earlier selection, so no hidden rows
                // stay marked for deletion.
                clearSelection();
                adapter.setManage(manage);
            }
        });
        view.getCollectAllCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box after the click, when it already shows its new state, and checks
                // or unchecks every row to match.
                adapter.select(view.getCollectAllCheckBox().isChecked(), false);
            }
        });
        view.getCollectInvalidCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.select(view.getCollectInvalidCheckBox().isChecked(), true);
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getActivityInstance().startActivity(new Intent(view.getActivityInstance(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        // Checked on every load, so the page updates when the user logs in or out between visits.
        boolean loggedIn = LoginUtil.isLoggedIn(view.getActivityInstance());
        view.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (!loggedIn) {
            // A pull-to-refresh while logged out only stops the spinner. No request is sent.
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // Cancels the previous list or delete request before starting this one.
        requests.clear();
        // Only a first load shows the full loading view; a refresh relies on the swipe spinner.
        if (loadType == GoodsListLoader.LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        requests.add(ApiClient.request(ApiClient.getService("http://api.shopping.example/")
                .getCollectList(params("collect/list")), new Consumer<List<GoodsBean>>() {
            @Override
            public void accept(List<GoodsBean> favourites) {
                finishLoad();
                view.getErrorReloadLayout().setVisibility(View.GONE);
                // Counts the rows whose invalid flag is set. For example, five favourites with two
                // invalid ones show 5 and 2.
                int invalid = 0;
                for (GoodsBean goods : favourites) {
                    invalid += goods.isInvalid() ? 1 : 0;
                }
                view.getCollectAllNumText().setText(String.valueOf(favourites.size()));
                view.getCollectInvalidNumText().setText(String.valueOf(invalid));
                adapter.setData(favourites);
                // setData has already emptied the selection; this also unchecks both header boxes
                // so they match.
                clearSelection();
            }
        }, onError));
    }

    private void delete() {
        // With nothing selected, no request is made.
        if (adapter.getSelected().isEmpty()) {
            return;
        }
        Map<String, String> params = params("collect/delete");
        // Joins the ids with commas, for example ids 3 and 9 become "3,9".
        params.put("ids", TextUtils.join(",", adapter.getSelected()));
        requests.add(ApiClient.request(ApiClient.getService("http://api.shopping.example/").deleteCollect(params),
                new Consumer<Object>() {
                    @Override
                    public void accept(Object deleted) {
                        // Reloads as a refresh after a successful delete, so the rows and both
                        // counts come from the server again.
                        loadData(GoodsListLoader.LOAD_REFRESH);
                    }
                }, onError));
    }

    private Map<String, String> params(String route) {
        return ApiClient.params(route, view.getActivityInstance());
    }

    /**
     * Unchecks every current row in the adapter and both header boxes.
     */
    private void clearSelection() {
        adapter.select(false, false);
        view.getCollectAllCheckBox().setChecked(false);
        view.getCollectInvalidCheckBox().setChecked(false);
    }

    /**
     * Used on both success and failure, so neither spinner is left turning.
     */
    private void finishLoad() {
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
    }

    private void showNetError() {
        finishLoad();
        GoodsListLoader.showNetError(view.getErrorReloadLayout(), view.getErrorReloadButton(), new Runnable() {
            @Override
            public void run() {
                loadData(GoodsListLoader.LOAD_FIRST);
            }
        });
    }
}
