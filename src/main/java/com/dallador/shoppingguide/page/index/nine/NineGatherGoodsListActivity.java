/*
 * Shows a titled goods list with pull-to-refresh, a floating position counter, a back-to-top
 * control, and loading and network-error panels, with loading delegated to a NineGatherPresenter
 * held as NineGatherPresenterApi. initView reads the title from the launch intent and wires the
 * refresh, back and network-settings listeners. initData starts the presenter and requests the
 * first page only while the list has no adapter. The presenter reaches every view through the
 * NineGatherView getters, and a pull asks it for a refresh load.
 */
package com.dallador.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.dallador.shoppingguide.page.index.nine.presenter.NineGatherPresenterApi;
import com.dallador.shoppingguide.ui.activity.base.BaseActivity;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dallador.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * 商品列表页面 Activity
 */
public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Placeholder, replaced in initView by the intent_title extra.
     */
    private String title = "Title";


    private NineGatherPresenterApi presenter;


    @Override
    public void initView(Bundle savedInstanceState) {
        // intent is the launch intent held by the base activity; the title is passed unchanged to
        // the title text view.
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);// 下拉刷新设置
        // Clicks on the back area reach onClick below, which finishes the activity.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        setNetErrorListener();
        StatusBarUtil.initTitleBar(this, ll_title_bar, true);
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Activity getAttachedActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatNumCurrentText() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatNumTotalText() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public void onRefresh() {
        // A pull reloads through the same loadData entry point as the first load, told apart only
        // by the LOAD_REFRESH mode.
        presenter.loadData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenter(this);
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    protected void initData() {
        // An existing adapter means the list is already set up, so init and the first load run
        // only while none is set. init is called before loadData.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            presenter.loadData(GoodsListLoader.LOAD_FIRST);
        }
    }

    /**
     * 设置网络错误点击监听
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingNavigator.goNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled; clicks from any other view fall through the switch and do
        // nothing.
        switch (view.getId()) {
            case R.id.linear_left_back://左按钮
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the page suffix as an underscore plus the intent_tag extra; for example, the tag hot
     * gives _hot. A missing extra gives _null, because string concatenation turns null into
     * "null".
     */
    @Override
    protected void initPageSuffix() {
        // 当前的页面后缀
        pageSuffix = "_" + intent.getStringExtra("intent_tag");
    }


}
