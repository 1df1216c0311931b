/*
 * Hosts the app's six main tabs as fragments in a pager, with a bottom bar of text tabs built in
 * code. The fragments list, the pager positions and the bar's children all share the same indices,
 * set by the order of the addTab calls, and index 0 is the home tab. The list is what onNewIntent,
 * onKeyDown and refreshHomeData use to reach the current page. On the home tab the back key first
 * goes to the home fragment; on any other tab, a back that the tab does not claim switches to
 * home.
 */
package com.dallador.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallador.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.dallador.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.dallador.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.dallador.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.dallador.shoppingguide.page.index.home.IndexHomeView;
import com.dallador.shoppingguide.page.index.home.presenter.HotSearchPresenter;
import com.dallador.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.dallador.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.dallador.shoppingguide.ui.activity.base.BaseActivity;
import com.dallador.shoppingguide.ui.fragment.base.BaseFragment;
import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dataoke.shoppingguide.app11574.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: the app's tabs in a pager, switched by the bottom bar.
 */
public class IndexActivity extends BaseActivity {
    /**
     * The position of a fragment in this list is also its pager position and its index among the
     * bottom bar's children.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private HackyViewPager viewPager;
    private LinearLayout bottomBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.viewpager_index);
        bottomBar = findViewById(R.id.linear_index_bottom_bar);
        // Home must be added first, because refreshHomeData and the back key handling assume index
        // 0 is the home fragment.
        addTab(IndexHomeNewFragment.newInstance("home"), "首页");
        addTab(IndexCategoryPro2Fg.newInstance(), "分类");
        addTab(IndexDdqNewFragment.newInstance("ddq"), "抢购");
        addTab(IndexNineNewFragment.newInstance("nine"), "9块9");
        addTab(IndexCollectFragment.newInstance("collect"), "收藏");
        addTab(IndexPersonalCenterFragment.newInstance("personal"), "我的");
        // A limit of 6 keeps up to six pages alive on each side, so with six tabs no tab is ever
        // destroyed when switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        // FragmentPagerAdapter only detaches pages that leave, so each tab keeps its state while
        // the activity lives.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restart the pager hands back the restored tab: keep that one.
                BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
                // Replacing the list entry makes onNewIntent, onKeyDown and refreshHomeData act on
                // the fragment that is actually shown, not on the unattached instance that
                // newInstance made.
                fragments.set(position, fragment);
                return fragment;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // Marks the first tab because onPageSelected does not fire for the page shown at start.
        markTab(0);
    }

    private void addTab(BaseFragment fragment, String title) {
        // Captured before adding, so each tab's click listener keeps its own index. For example,
        // the third tab gets 2.
        final int position = fragments.size();
        fragments.add(fragment);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false switches without the scroll animation.
                viewPager.setCurrentItem(position, false);
            }
        });
        // Zero width and weight 1 share the bar equally, so each of the six tabs takes one sixth.
        bottomBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Gives the selected tab the main colour and every other tab the same fixed colour, so exactly
     * one tab stands out.
     */
    private void markTab(int position) {
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            ((TextView) bottomBar.getChildAt(i)).setTextColor(i == position ? getResources().getColor(R.color.color_main) : Color.parseColor("#666666"));
        }
    }

    /** Makes the home tab the current one. */
    public void refreshHomeState() {
        // setCurrentItem fires onPageSelected only if the page changes, so marking again keeps the
        // bar right even when home is already showing.
        viewPager.setCurrentItem(0, false);
        markTab(0);
    }

    /** Reloads the hot words into the home search box. */
    public void refreshHomeData() {
        // Casts the first fragment to IndexHomeView, so this relies on tab 0 being the home
        // fragment.
        new HotSearchPresenter((IndexHomeView) fragments.get(0)).loadSearchRecommend();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new intent rather than the one the activity
        // started with.
        setIntent(intent);
        // Only the tab showing at that moment receives the intent.
        fragments.get(viewPager.getCurrentItem()).handleNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment page = fragments.get(viewPager.getCurrentItem());
        if (page instanceof IndexHomeNewFragment) {
            // Back on the home tab closes the category pop-up first.
            if (keyCode == KeyEvent.KEYCODE_BACK && IndexHomeNewFragment.onKeyCategoryBack(keyCode, event)) {
                return true;
            }
        } else if (!isNotBackKey(page, keyCode, event)) {
            // Back on another tab returns to the home tab.
            refreshHomeState();
            return true;
        }
        // Reached for any key that no branch consumed, including non-back keys on the home tab.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each tab's own static check decides whether the key is left to normal handling.
     */
    private static boolean isNotBackKey(BaseFragment page, int keyCode, KeyEvent event) {
        if (page instanceof IndexDdqNewFragment) {
            return IndexDdqNewFragment.isNotBackKey(keyCode, event);
        } else if (page instanceof IndexNineNewFragment) {
            return IndexNineNewFragment.shouldHandleKey(keyCode, event);
        } else if (page instanceof IndexPersonalCenterFragment) {
            return IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
        }
        // Any page other than the three tested above, including the favourites tab, is judged by
        // IndexCategoryPro2Fg.isNotBackKey.
        return IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
    }
}
