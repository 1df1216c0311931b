/*
 * A scrolling column of tabs where at most one tab is checked. setTabAdapter rebuilds the column
 * and selects tab 0. A tap calls setTabSelected, which unchecks the old tab, checks the new one,
 * scrolls it into the middle and notifies the listeners. Tapping the tab that is already selected
 * only reports a reselect.
 */
package com.dallador.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrolling column of checkable tabs; one tab is selected at a time.
 */
public class VerticalTabLayout extends ScrollView {
    /**
     * This is the only child of the ScrollView, and tab positions are its child indexes.
     */
    private final LinearLayout tabStrip;
    private final List<TabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Holds the index of the checked tab, or -1 when none is checked, which is the case right
     * after the strip is cleared.
     */
    private int selected = -1;

    public interface TabAdapter {
        int getCount();

        CheckableTabFrameLayout getTab(int position);
    }

    public interface TabSelectedListener {
        void onTabSelected(CheckableTabFrameLayout tab, int position);

        void onTabReselected(CheckableTabFrameLayout tab, int position);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * This only affects tabs added by later setTabAdapter calls.
     */
    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        selected = -1;
        // Each tab's click listener captures its own position, so a tap always selects that index.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CheckableTabFrameLayout tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Listeners added after this line miss the first selection. With an empty adapter,
        // getChildAt(0) is null and nothing is selected.
        setTabSelected(0);
    }

    public void addOnTabSelectedListener(TabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabSelected(int position) {
        CheckableTabFrameLayout tab = (CheckableTabFrameLayout) tabStrip.getChildAt(position);
        // An index outside the strip, such as 0 on an empty strip, is ignored.
        if (tab == null) {
            return;
        }
        if (position == selected) {
            for (TabSelectedListener listener : listeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        // The guard skips the uncheck when nothing is selected yet, since selected is -1 then.
        if (selected >= 0) {
            ((CheckableTabFrameLayout) tabStrip.getChildAt(selected)).setChecked(false);
        }
        tab.setChecked(true);
        selected = position;
        // Scrolls so the tab is centred. Example: a tab at top 500 with height 100 in a 400-high
        // column gives 500 - (400 - 100) / 2 = 350.
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        for (TabSelectedListener listener : listeners) {
            listener.onTabSelected(tab, position);
        }
    }
}
