// A small stand-in for the SwipeToLoadLayout library (which is not available here), written from its callers.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container: a pull down while its target is at the top starts a refresh.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnTouchListener touchListener;
    private TextView header;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or ends the refreshing state; only a pull calls the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && header == null) {
            header = new TextView(getContext());
            header.setText("refreshing...");
            header.setGravity(Gravity.CENTER);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            header.setPadding(0, padding, 0, padding);
            addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    /** Keeps the app's listener apart so that it sees every event, also those a child handles. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null && isEnabled() && touchListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** Follows one gesture; returns true once it is a pull down that may refresh. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && refreshEnabled && !refreshing && dy > touchSlop
                        && dy > Math.abs(ev.getX() - downX) && !canTargetScrollUp()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && refreshEnabled && !refreshing) {
                    setRefreshing(true);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private boolean canTargetScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    /** The content: the child with id swipe_target, else the first child. */
    private View getTarget() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View target = id != 0 ? findViewById(id) : null;
        if (target == null && getChildCount() > 0 && getChildAt(0) != header) {
            target = getChildAt(0);
        }
        return target;
    }
}
