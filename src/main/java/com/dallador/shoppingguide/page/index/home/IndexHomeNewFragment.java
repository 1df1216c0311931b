/*
 * Runs the home page: it inflates the layout, binds views, hands data loading and page lookups to
 * a HotSearchPresenter, and runs a category picker pop-up over a ViewPager of pages. Many views
 * and the presenter are kept in static fields. This lets static helpers such as setCategoryOpen,
 * onKeyCategoryBack and reloadData, and other classes through the static getters, reach the views
 * of the most recently set-up instance. initView needs the presenter from initPresenter, the
 * static views from inflateContentView and the fields bound in onCreateView. setCategoryOpen
 * changes categoryOpen and categoryState together and drives the fade layer, picker icon,
 * animation and floating views.
 */
package com.dallador.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.statistics.page.PageAnalytics;
import com.dallador.shoppingguide.page.index.home.presenter.HotSearchPresenter;
import com.dallador.shoppingguide.page.personal.login.UserLoginActivity;
import com.dallador.shoppingguide.page.personal.msg.MessageActivity;
import com.dallador.shoppingguide.page.point.SignInActivity;
import com.dallador.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.ui.widget.MyGridView;
import com.dallador.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dallador.shoppingguide.util.common.DisplayUtil;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dallador.shoppingguide.util.analytics.search.event.SearchEventBuilder;
import com.dallador.shoppingguide.util.analytics.search.event.SearchEventTracker;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    /**
     * 0 means the picker is closed and 1 means it is open. setCategoryOpen writes it, initView
     * resets it to 0, and the picker button reads it to decide whether to open or close.
     */
    private static int categoryState;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * Static so that reloadData can reach it without an instance. initPresenter replaces it on
     * each call, so it always belongs to the last fragment initialised.
     */
    private static HotSearchPresenter presenter;
    /**
     * Holds whichever show or dismiss animation setCategoryOpen loaded last.
     */
    private static Animation categoryAnim;

    @Bind(R.id.linear_index_home_search_base) LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend) TextView tv_index_home_search_recommend;

    @Bind(R.id.relative_index_home_sign_base) RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base) LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic) ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind) TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base) LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic) GifView gf_index_home_sign_pic;

    @Bind(R.id.v_p_holder) View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base) LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point) View v_index_home_msg_point;
    @Bind(R.id.index_home_strategy_base) LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn) LinearLayout linear_index_home_strategy_btn;

    @Bind(R.id.frame_index_home_tab_base) FrameLayout frame_index_home_tab_base;

    @Bind(R.id.tv_index_home_pick_fixation1) TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2) TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation) TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base) LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open) LinearLayout linear_index_home_category_pick_open;

    @Bind(R.id.linear_float_base) LinearLayout linear_float_base;
    @Bind(R.id.linear_float_close) LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad) SuperDraweeView imageFloatContent;

    @Bind(R.id.linear_net_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting) TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload) Button btnErrorReload;


    /**
     * Assigned in inflateContentView. Page indexes passed to it must match the category grid
     * positions, because selectPage uses the grid position directly.
     */
    public static HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    private LinearLayout topBase;
    /**
     * Assigned in inflateContentView. normalBg1 with fixationBase3, and normalBg2 with
     * fixationBase4, form the two fade layers toggled by setFadeLayer1 and setFadeLayer2.
     */
    public static View bannerBg, normalBg, normalBg1, normalBg2;
    public static LinearLayout fixationBase1, fixationBase2, fixationBase3, fixationBase4;
    /**
     * Reset to false in onDestroyView.
     */
    public static boolean isViewReady = false;
    /**
     * Mirrors the last value passed to setCategoryOpen.
     */
    public static boolean categoryOpen = false;
    private static TextView currentNumText, totalNumText;
    private static LinearLayout floatNumBase, floatToTopBtn;
    private static RelativeLayout floatBtn;
    private static View snapTopLine, snapBottomLine;
    private static LinearLayout strategyBase;
    /**
     * Receives true from onVisible and false from onInvisible, but only when it is non-null.
     */
    private VisibilityListener visibilityListener;
    private static LinearLayout categoryRemind;
    private static ImageView categoryPickIcon;
    static LinearLayout dragFloatView;

    /**
     * Closes the picker before the smooth scroll to index page, so the pop-up does not stay over
     * the new page.
     */
    private void selectPage(int page) {
        setCategoryOpen(false);
        viewPager.setCurrentItem(page, true);
    }

    /**
     * Returns whether the key was consumed. For the back key, it returns true only if the pop-up
     * was showing and has now been closed. For example, back pressed with the pop-up hidden
     * returns false, leaving the caller to handle back. Any other key code returns true because
     * flag starts true. categoryPopBase is read directly, so inflateContentView must have run
     * first.
     */
    public static boolean onKeyCategoryBack(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryOpen(false);
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Runs each time the picker opens, so the presenter refills the grid and a fresh listener
     * replaces the old one. Tapping grid item n selects pager page n, then hides the floating
     * button.
     */
    private void setupCategoryGrid() {
        presenter.initCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Closes the picker first so it is not left open behind the search screen.
     */
    private void openSearch() {
        setCategoryOpen(false);
        presenter.openSearch();
    }

    /**
     * Records a click event, then builds a stat route from the same builder's page and name. A
     * logged-in user gets MessageActivity, with the route carried in an IntentDataBean under the
     * "intentBean" extra. Anyone else is sent to UserLoginActivity with no route.
     */
    private void openMessage() {
        setCategoryOpen(false);
        SearchEventBuilder searchEventBuilder = new SearchEventBuilder();
        searchEventBuilder.setEventType("click");
        searchEventBuilder.setEventName("");
        searchEventBuilder.setEventPage("");
        searchEventBuilder.setEventMode("normal");
        SearchEventTracker.trackEvent(getActivity().getApplicationContext(), searchEventBuilder.getEventType(), searchEventBuilder.getEventName(), searchEventBuilder.getEventPage(), searchEventBuilder.getEventMode(), searchEventBuilder.getEventExtra());
        String route = SearchEventTracker.buildStatCode(false, searchEventBuilder.getEventPage(), searchEventBuilder.getEventName());
        if (LoginUtil.isLoggedIn(getContext())) {
            Intent intentMsg = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(route);
            Bundle bundleMsg = new Bundle();
            bundleMsg.putSerializable("intentBean", intentDataBean);
            intentMsg.putExtras(bundleMsg);
            activity.startActivity(intentMsg);
        } else {
            Intent intentLogin = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intentLogin);
        }
    }

    /**
     * Uses the same event tracking as openMessage. A logged-in user goes to SignInActivity with no
     * extras; anyone else goes to the login screen.
     */
    private void openSignIn() {
        setCategoryOpen(false);
        SearchEventBuilder searchEventBuilder = new SearchEventBuilder();
        searchEventBuilder.setEventType("click");
        searchEventBuilder.setEventName("");
        searchEventBuilder.setEventPage("");
        searchEventBuilder.setEventMode("normal");
        SearchEventTracker.trackEvent(getActivity().getApplicationContext(), searchEventBuilder.getEventType(), searchEventBuilder.getEventName(), searchEventBuilder.getEventPage(), searchEventBuilder.getEventMode(), searchEventBuilder.getEventExtra());
        SearchEventTracker.buildStatCode(false, searchEventBuilder.getEventPage(), searchEventBuilder.getEventName());
        if (LoginUtil.isLoggedIn(getContext())) {
            Intent intentSign = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intentSign);
        } else {
            Intent intentLogin = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intentLogin);
        }
    }

    /**
     * This and the static getters below return views stored by inflateContentView, so they are
     * null until it has run at least once.
     */
    public static View getBannerBg() {
        return bannerBg;
    }

    public static View getNormalBg() {
        return normalBg;
    }

    public static View getFixationBase1() {
        return fixationBase1;
    }

    public static View getFixationBase2() {
        return fixationBase2;
    }

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatNumBase() {
        return floatNumBase;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopBtn() {
        return floatToTopBtn;
    }

    /**
     * Static entry point that reruns the presenter's main load. initPresenter must have been
     * called, or presenter is null.
     */
    public static void reloadData() {
        presenter.loadData();
    }

    // Notified when this page becomes visible or invisible
    public interface VisibilityListener {

        void onVisibilityChanged(boolean visibility);
    }

    /**
     * Stores the tag in the arguments bundle under "tag", so Android restores it when it recreates
     * the fragment.
     */
    public static IndexHomeNewFragment newInstance(String fragTag) {
        Bundle args = new Bundle();
        args.putString("tag", fragTag);
        IndexHomeNewFragment mFragment = new IndexHomeNewFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * At alpha 1, shows normalBg1 and fixationBase3; at 0, sets them to GONE. In every case it
     * applies the alpha to both. Any other value, such as 0.5, leaves visibility as it was and
     * only changes transparency. Any exception thrown here is swallowed.
     */
    private static void setFadeLayer1(float alpha) {
        try {
            if (alpha == 1.0f) {
                normalBg1.setVisibility(View.VISIBLE);
                fixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                normalBg1.setVisibility(View.GONE);
                fixationBase3.setVisibility(View.GONE);
            }
            normalBg1.setAlpha(alpha);
            fixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Does the same as setFadeLayer1 for normalBg2 and fixationBase4. The picker uses it, while
     * page changes drive setFadeLayer1.
     */
    private static void setFadeLayer2(float alpha) {
        try {
            if (alpha == 1.0f) {
                normalBg2.setVisibility(View.VISIBLE);
                fixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                normalBg2.setVisibility(View.GONE);
                fixationBase4.setVisibility(View.GONE);
            }
            normalBg2.setAlpha(alpha);
            fixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Opening shows fade layer 2 and swaps the icon, shows the pop-up and plays its show
     * animation, reveals the reminder, sets state 1, and hides both floating views. Closing always
     * restores the icon. The rest of the close runs only while the pop-up is shown, so repeated
     * closes do nothing further.
     */
    private static void setCategoryOpen(boolean isOpen) {
        categoryOpen = isOpen;
        if (isOpen) {
            setFadeLayer2(1f);
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnim = AnimationUtils.loadAnimation(categoryGrid.getContext(), R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnim);
            categoryRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtn.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // isShown is false if the pop-up or any ancestor is hidden. In that case no dismiss
            // animation runs, the floating view is not restored, and categoryState keeps its
            // value.
            if (categoryPopBase.isShown()) {
                setFadeLayer2(0f);
                dragFloatView.setVisibility(View.VISIBLE);
                categoryAnim = AnimationUtils.loadAnimation(categoryGrid.getContext(), R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnim);
                // The pop-up is set to GONE only when the dismiss animation ends, so the grid
                // animates out while its container is still visible.
                categoryAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Makes the close area clickable again once the pop-up is fully hidden.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                categoryState = 0;
            }
        }

    }

    /**
     * This and the other IndexHomeView accessors return bound fields, which are null before
     * onCreateView binds them and after onDestroyView.
     */
    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    /**
     * Binding has to follow super.onCreateView, because the finder searches the root view returned
     * there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexHomeNewFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Ignores an intent unless it carries both the INTENT_FROM_TYPE string and the "intentBean"
     * bean. Type 6 closes the picker and passes the bean's URL to the presenter. Type 13 jumps to
     * page 0 without animation and forwards the whole intent to that page's fragment. Other types
     * do nothing.
     */
    @Override
    public void handleNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType == null || intentDataBean == null) {
            return;
        }
        int pushType = intentDataBean.getType();
        if (pushType == 6) {
            String parameter = intentDataBean.getUrl();
            setCategoryOpen(false);
            presenter.handlePushUrl(parameter);
        } else if (pushType == 13) {
            viewPager.setCurrentItem(0, false);
            presenter.getPageFragment(0).handleNewIntent(intent);
        }
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    /**
     * Relies on the bound fields, the static views and the presenter all being set before it runs.
     */
    @Override
    protected void initView() {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        // Inflated with attachToRoot false and then added explicitly, so the tab layout can be
        // found through the frame on the next line.
        View pageIndicatorTab = factory.inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false);
        frame_index_home_tab_base.addView(pageIndicatorTab);
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(-DisplayUtil.dp2px(28.0));

        // Starts the presenter's loads. They run after binding, so the views they fill already
        // exist.
        presenter.loadData();
        presenter.loadSearchRecommend();
        presenter.loadFloatAd();
        presenter.loadStrategy();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        // Resets the picker to closed each time the view is built, because the static
        // categoryState could still hold 1 from an earlier view.
        categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryState = 0;

        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: state 0 refills the grid and opens the picker, and state 1
                // closes it.
                if (categoryState == 0) {
                    setupCategoryGrid();
                    setCategoryOpen(true);
                } else {
                    if (categoryState == 1) {
                        setCategoryOpen(false);
                        viewPager.setFocusable(false);
                    }
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixation label in color_white and hides fade layer 1. Any other
                // page switches the label to color_white_70 and shows the layer.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setFadeLayer1(0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setFadeLayer1(1f);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start before moving the pager to page 0, so
                // the first tab is in view.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        // Starts the animated sign-in image from a drawable resource.
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        setNetSettingClick();
    }

    @Override
    public void initPresenter() {
        // Replaces the static presenter, so reloadData afterwards always targets this instance.
        presenter = new HotSearchPresenter(this);
    }

    /**
     * Opens the device network settings when the error view's link is tapped.
     */
    public void setNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingNavigator.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void onFirstVisible() {

    }

    /**
     * Sets rootView and stores views into static fields for the static helpers and getters. The
     * top bar is padded by the status bar height so its content sits below it.
     */
    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        topBase.setPadding(0, DisplayUtil.getStatusBarHeight(), 0, 0);
        bannerBg = rootView.findViewById(R.id.v_home_all_bac_banner);
        normalBg = rootView.findViewById(R.id.v_home_all_bac_nor);
        normalBg1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        normalBg2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        fixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        fixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        fixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        fixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both fade layers start GONE and transparent. Page selection or the picker brings them in
        // later.
        setFadeLayer1(0f);
        setFadeLayer2(0f);
        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);
        // The picker views must be assigned before any call to setCategoryOpen or
        // onKeyCategoryBack.
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickIcon = rootView.findViewById(R.id.img_index_home_category_pick_pic);
        currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBtn = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * Tracks the page view, then refreshes the sign-in state and the message dot. Exceptions from
     * those refreshes are swallowed, so the listener is still told the page became visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsTracker.trackPage(getContext(), "");
        try {
            presenter.refreshSignState();
            presenter.refreshMessagePoint();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * Notifies the listener first, so it hears about hiding even if the presenter call fails and
     * is swallowed.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.onPageInvisible();
        } catch (Exception e) {
        }

        if (isPrepared) {
            LogUtil.log("IndexHomeNewFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        PageAnalytics.setCurrentPage("-1");
        isViewReady = false;
        LogUtil.log("IndexHomeNewFragment_onDestroyView---->");
    }

    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    /**
     * Dispatches taps from the three views registered in initView; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                openSignIn();
                break;
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;
            default:
                break;
        }
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    @Override
    public LinearLayout getFloatCloseBtn() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImage() {
        return imageFloatContent;
    }

    // The IndexHomeNewFragment onPause
    @Override
    public void onPause() {
        // Adds only a log line to the base class's pause handling.
        super.onPause();
        LogUtil.log("IndexHomeNewFragment_onPause---->");
    }
}
