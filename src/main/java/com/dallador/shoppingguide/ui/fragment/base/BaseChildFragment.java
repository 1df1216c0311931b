package com.dallador.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the tabs of IndexActivity: adds listeners and data after the view, and a first-visible hook.
 */
public abstract class BaseChildFragment extends BaseFragment {
    private boolean firstVisible = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onVisible() {
        if (firstVisible) {
            firstVisible = false;
            onFirstVisible();
        }
        super.onVisible();
    }

    public Activity getHostActivity() {
        return activity;
    }

    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    protected void onFirstVisible() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
