/*
 * Shows the personal-center tab of the home screen and exposes its views to a presenter. The
 * layout is inflated in inflateContentView, bound by ButterKnife in onCreateView and released in
 * onDestroyView. initPresenter creates a PersonalCenterPresenterImpl that receives this fragment
 * as its PersonalCenterView and reaches the avatar, sign-in, points, order and tool sections
 * through the getters. initView wires the settings click, calls presenter.init and starts a scroll
 * listener that fades the top background and the title bar. When the tab becomes visible the
 * presenter refreshes both data and state; on resume only the state is refreshed.
 */
package com.dallador.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.dallador.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.dallador.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.dallador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dallador.shoppingguide.ui.widget.MyGridView;
import com.dallador.shoppingguide.ui.widget.NotifyingScrollView;
import com.dallador.shoppingguide.util.ScrollAlphaUtil;
import com.dallador.shoppingguide.util.common.DisplayUtil;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 说明：首页 - 个人中心
 */
public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener,
        PersonalCenterView {
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    /**
     * Scroll container whose offsets drive the fade that initScrollListener sets up.
     */
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    // 用户头像以及登录注册相关
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;

    // 签到相关
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;

    // 积分信息相关
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;

    // 商品状态 - 我的订单 - 收藏 - 足迹
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;

    // 上下兩個背景 View
    View topBaseView;
    /**
     * Both background views are found with findViewById in inflateContentView rather than bound,
     * and both get the same height. Only topBaseView is faded while scrolling.
     */
    View topBaseAltView;

    // 配置信息
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;    // 个人中心活动入口
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;


    // 声明控制层
    private PersonalCenterPresenter presenter;

    /**
     * 设置上下两个背景 View 的高度
     */
    private void setTopBaseHeight(int topHeight) {
        // One LayoutParams object is shared by both views, so a later change to it alters both at
        // once. Each view ends up full width and topHeight tall; for example, a topHeight of 200
        // gives both backgrounds a height of 200 pixels.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleLayoutParams.height = topHeight;
        topBaseView.setLayoutParams(titleLayoutParams);
        topBaseAltView.setLayoutParams(titleLayoutParams);
    }

    /**
     * 设置 Scroll 的滚动监听
     */
    private void initScrollListener() {
        // Scroll 的滚动监听，修改首页顶部标题栏的透明度
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Each callback passes the new and previous vertical offsets, and the same pair
                // goes to the background and to the title bar so both react to the same scroll
                // step; topBaseAltView is not touched.
                ScrollAlphaUtil.changeAlpha(getContext(), y, oldY, topBaseView);
                ScrollAlphaUtil.changeAlpha(getContext(), y, oldY, linear_personal_title_base);
            }
        });
    }

    /**
     * 设置点击事件
     */
    private void setClickListener() {
        // Only the settings entry gets this fragment as its click listener, which is why onClick
        // handles a single id.
        linear_personal_to_setting.setOnClickListener(this);
    }

    /**
     * 打开用户设置页面
     */
    private void openSettings() {
        // getActivity() is null once the fragment is detached, so this must run while it is
        // attached, as it does when called from a click.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from BaseChildFragment, not the result of
        // getActivity().
        return activity;
    }

    @Override
    public android.support.v4.app.Fragment getFragment() {
        return this;
    }

    /**
     * This getter and the ones below hand bound views to the presenter. Each returns its field as
     * it stands, so it is null before onCreateView binds and again after onDestroyView unbinds.
     */
    @Override
    public ImageView getUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActLayout() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getTkToolsLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsLayout() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 将个人中心布局添加到 ContentView 上
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);

        // 设置上下两个背景 View 的高度
        int topHeight = DisplayUtil.getTopHeight();
        topBaseView = rootView.findViewById(R.id.index_personal_top_base);
        topBaseAltView = rootView.findViewById(R.id.index_personal_top_base1);
        setTopBaseHeight(topHeight);
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after super.onCreateView returns and uses the view it returned, so the
        // @Bind fields are still null during super's own work.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding follows super and nulls every @Bind field; getter calls after this point
        // return null.
        ButterKnife.unbind(this);
    }

    @Override
    public void handleNewIntent(Intent data) {

    }

    /**
     * The order matters. presenter.init needs presenter, which only initPresenter assigns.
     * isPrepared is set only after setup, so the lazyLoad call that follows sees a prepared view.
     */
    @Override
    protected void initView() {
        // 设置点击监听
        setClickListener();

        presenter.init();
        initScrollListener();

        isPrepared = true;
        lazyLoad();
    }

    /**
     * The refresh runs only once the view exists, and the null check skips it when initPresenter
     * has not yet run. Page tracking happens on every switch to visible once the view exists,
     * whether or not a presenter is present.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            if (presenter != null) {
                presenter.refresh();
                presenter.refreshState();
            }

            AnalyticsTracker.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            // 不可见
        }
    }

    @Override
    public void initPresenter() {
        presenter = new PersonalCenterPresenterImpl(this);
    }

    /**
     * Ids other than the settings entry match no case, so clicks on them do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                // 个人中心页 -> 设置
                openSettings();
                break;
        }
    }

    /**
     * Unlike onVisible, this refreshes only the state and has no null check, so presenter must
     * already exist whenever the view is created and visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Back from the login screen: show the signed-in user.
        if (isViewCreated && isVisibleToUser) {
            presenter.refreshState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isViewCreated) {
            // 不可见
        }
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other code; for example, KEYCODE_MENU
     * gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * Stores the tag under the key "tag" in the fragment arguments, which the framework keeps when
     * it re-creates the fragment.
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
