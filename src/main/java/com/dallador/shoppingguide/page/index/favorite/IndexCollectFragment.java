/*
 * Shows the user's favorited goods as a child page. The layout is inflated in inflateContentView,
 * ButterKnife fills the view fields in onCreateView, and CollectPresenterImpl reaches those views
 * through the CollectView getters. initView registers pull-to-refresh, calls presenter.init() and
 * asks for the first load. Each time the page becomes visible, on resume and on pull, it asks for
 * a refresh. The first time the page is shown, it opens the login screen once if the user is not
 * logged in.
 */
package com.dallador.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.favorite.CollectView;
import com.dallador.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.dallador.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.dallador.shoppingguide.page.personal.login.UserLoginActivity;
import com.dallador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dallador.shoppingguide.util.common.DisplayUtil;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;

public class IndexCollectFragment extends BaseChildFragment implements
        View.OnClickListener ,
        OnRefreshListener ,
        CollectView{

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    /**
     * 收藏---失效宝贝
     */
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    /**
     * The per-section layout, checkbox, reminder text, count and bracket texts are separate fields
     * so the presenter can read and change each one through its getter.
     */
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    /**
     * 收藏---全部
     */
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    /***
     * 收藏---删除
     */
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    /**
     * 商品区
     */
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

    /***
     * 错误加载布局
     */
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

    /**
     * 未登录布局
     */
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * 顶部布局
     */
    private LinearLayout topBaseLayout;

    /**
     * initView replaces this with an empty string before showing it, so "Title" never appears
     * through that path.
     */
    private String title = "Title";

    /**
     * Created fresh in inflateContentView each time the content view is inflated.
     */
    protected CompositeDisposable dataHelper;
    private CollectPresenter presenter;

    /***
     * 标记登录检测
     * 只弹出一次
     */
    private boolean loginChecked = false;

    /**
     * 检测登录状态
     * */
    private void checkLogin(){
        // After the first pass this guard skips the login lookup entirely, even if the user later
        // logs out.
        if (!loginChecked){
            if(!LoginUtil.isLoggedIn(getAppContext())){
                // 前往登录
                Intent intent = new Intent(getHostActivity(), UserLoginActivity.class);
                // Starts the login screen from the host activity, not from the fragment, so the
                // result goes to the activity.
                getHostActivity().startActivity(intent);
                loginChecked = true;
            }else{
                loginChecked = true;
            }
        }
    }

    /**
     * Puts text under the "tag" argument key. Android restores fragment arguments when it
     * recreates the fragment, so the value survives that recreation.
     */
    public static IndexCollectFragment newInstance(String text) {
        Bundle b = new Bundle();
        b.putString("tag", text);

        IndexCollectFragment pageFragment = new IndexCollectFragment();
        pageFragment.setArguments(b);
        return pageFragment;
    }

    /**
     * Like the other CollectView getters, this returns the bound field as it is: null before
     * ButterKnife.bind and after onDestroyView's unbind.
     */
    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public TextView getCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @Bind fields from the returned view. If a required ID is
        // missing from that layout, it throws here.
        final  View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void handleNewIntent(Intent intent) {

    }

    @Override
    protected void initView() {

        // Marks the page as prepared before lazyLoad runs, so lazyLoad's second guard passes.
        isPrepared = true;
        // 初始化刷新监听者
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "";
        tvGoodsListTitle.setText(title);

        // initView dereferences bound fields and the presenter, so it needs ButterKnife.bind and
        // initPresenter to have run first. init is called before the first loadData.
        presenter.init();

        // The first load uses LOAD_FIRST. Every later request in this class uses LOAD_REFRESH.
        presenter.loadData(GoodsListLoader.LOAD_FIRST);

        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * Returns early unless the page is both visible to the user and prepared by initView.
     */
    @Override
    protected void lazyLoad(){
        if (!isVisibleToUser ){
            return;
        }

        if (!isPrepared){
            return;
        }

        try{


            isVisibleToUser = true;
        }catch (Exception e){
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout with attachToRoot set to false, because the fragment's container
        // attaches the returned root itself.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        dataHelper = new CompositeDisposable();

        topBaseLayout = rootView.findViewById(R.id.index_collect_top_base);
        // Pads the top bar by the status-bar height so its content sits below the status bar. For
        // example, a 72 px status bar gives padding of (0, 72, 0, 0).
        int topPadding = DisplayUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0, topPadding, 0, 0);

    }


    @Override
    protected void onVisible() {
        super.onVisible();

        // Only acts once the view exists, because loadData and checkLogin rely on bound views and
        // the host activity.
        if ( isViewCreated) {
            // Reloads the list each time the page comes into view. Together with onResume, one
            // visit can ask for more than one refresh.
            presenter.loadData(GoodsListLoader.LOAD_REFRESH);
                LogUtil.info("IndexCollectFragment-onVisible->");

            //登录检测
                checkLogin();

            // 打点
            AnalyticsTracker.trackPage(getAppContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if ( isViewCreated) {
                LogUtil.info("IndexCollectFragment-onInvisible->");
        }
    }



    @Override
    public void onPause() {
        super.onPause();

        LogUtil.info("IndexCollectFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same guard as onVisible stops a refresh before views are bound.
        if ( isViewCreated) {
            presenter.loadData(GoodsListLoader.LOAD_REFRESH);
        }

        LogUtil.info("IndexCollectFragment-onResume->");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound fields after the base teardown. From here on the presenter's getter
        // calls return null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // 刷新数据
        presenter.loadData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public Activity getActivityInstance() {
        // Gives the presenter the host activity, not the fragment's own activity reference.
        return getHostActivity();
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCollectInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getCollectInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getCollectInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }
}
