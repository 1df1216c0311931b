/*
 * Defines what the personal-center presenter can reach on its page: the host activity, the
 * fragment itself, and the avatar, sign-in, points, goods-status and configured-tool views,
 * grouped as they appear on screen. IndexPersonalCenterFragment implements it by returning its
 * bound fields.
 */
package com.dallador.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallador.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 说明：个人中心页面
 */
public interface PersonalCenterView {
    /**
     * The fragment supplies this from its base-class activity field.
     */
    Activity getHostActivity();

    /**
     * Typed as the support-library Fragment rather than android.app.Fragment.
     */
    android.support.v4.app.Fragment getFragment();

    // 用户头像及签到相关
    ImageView getUserLogo();

    TextView getLoginRegisterText();

    RelativeLayout getSignBaseLayout();

    LinearLayout getSignInLayout();

    TextView getSignRemindText();

    LinearLayout getNotSignRemindLayout();

    TextView getNotSignRemindText();

    // 积分信息
    LinearLayout getPointInfoLayout();

    LinearLayout getPointRulesLayout();

    TextView getPointNumText();

    LinearLayout getPointWithdrawLayout();

    LinearLayout getPointStoreLayout();

    TextView getEstimateThisMonthText();

    TextView getEstimateLastMonthText();

    // 商品状态
    LinearLayout getGoodsStatusLayout();

    LinearLayout getMyOrderLayout();

    LinearLayout getCollectLayout();

    LinearLayout getFootprintLayout();

    // 配置相关
    LinearLayout getConfigActLayout();

    SuperDraweeView getConfigActImage();

    LinearLayout getTkToolsLayout();

    MyGridView getTkToolsGrid();

    LinearLayout getActivityLayout();

    MyGridView getActivityGrid();

    LinearLayout getToolsLayout();

    MyGridView getToolsGrid();
}
