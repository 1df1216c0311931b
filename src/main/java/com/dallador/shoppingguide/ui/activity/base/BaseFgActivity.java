package com.dallador.shoppingguide.ui.activity.base;

/**
 * Base of activities that host fragments.
 */
public abstract class BaseFgActivity extends BaseActivity {
}
