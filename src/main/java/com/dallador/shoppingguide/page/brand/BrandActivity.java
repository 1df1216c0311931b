/*
 * Hosts the brand screen: it sizes the top bar for the status bar, builds the tab strip and hands
 * its views to a presenter that fills them. Setup is split across getLayoutId, initPresenter and
 * initView. The presenter reads the screen back through the IBrandView getters at the end of the
 * file, so any view it needs must be assigned before presenter.init() runs. A click on the back
 * layout finishes the activity, and the network-error text opens the network settings.
 */
package com.dallador.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.brand.presenter.BrandPresenter;
import com.dallador.shoppingguide.page.brand.presenter.IBrandPresenter;
import com.dallador.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dallador.shoppingguide.ui.widget.HackyViewPager;
import com.dallador.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dallador.shoppingguide.util.common.DisplayUtil;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dallador.shoppingguide.util.statusbar.StatusBarUtil;

public class BrandActivity extends BaseFgActivity implements IBrandView
{
	@Bind(R.id.linear_left_back)
	LinearLayout linear_left_back;
	@Bind(R.id.linear_brand_top_base)
	LinearLayout linear_brand_top_base;
	// 网络异常重新加载
	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button btnErrorReload;
	@Bind(R.id.ll_title_bar)
	LinearLayout llTitleBar;

	public HackyViewPager viewPager;

	private TextView tvFloatBtnNumCurrent;
	private TextView tvFloatBtnNumTotal;
	private LinearLayout linearFloatBtnNum;
	private LinearLayout linearFloatBtnToTop;
	private RelativeLayout relativeFloatBtn;

	@Bind(R.id.tab)
	FrameLayout tab;

	private IBrandPresenter presenter;

	private CustomTabLayout tabLayout;

	@Bind(R.id.tv_title)
	TextView tv_title;

	private String title = "Title";

	@Bind(R.id.img_top_bar)
	ImageView img_top_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// These views are not annotated fields, so they are looked up directly. findViewById
		// returns null for any id that the current layout lacks.
		viewPager = findViewById(R.id.viewpager);
		tvFloatBtnNumCurrent = findViewById(R.id.tv_float_btn_num_current);
		tvFloatBtnNumTotal = findViewById(R.id.tv_float_btn_num_total);
		linearFloatBtnNum = findViewById(R.id.linear_float_btn_num);
		linearFloatBtnToTop = findViewById(R.id.linear_float_btn_to_top);
		relativeFloatBtn = findViewById(R.id.relative_float_btn);

		StatusBarUtil.initTitleBar(this, llTitleBar, true);
		// 顶部布局和顶部图片加上状态栏高度
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			int status_height = DisplayUtil.getStatusBarHeight();
			// Both casts assume the parents are RelativeLayouts. The top layout and the top image
			// each grow by the status bar height, so their layout heights must be fixed sizes for
			// the sum to hold. For example, a 150 px top layout with a 72 px status bar becomes
			// 222 px.
			RelativeLayout.LayoutParams layout_top = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
			layout_top.height = layout_top.height + status_height;
			linear_brand_top_base.setLayoutParams(layout_top);

			RelativeLayout.LayoutParams top_img = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
			top_img.height = top_img.height + status_height;
			img_top_bar.setLayoutParams(top_img);
		}

	}


	@Override
	public int getLayoutId()
	{
		return R.layout.activity_brand;
	}

	@Override
	public void initPresenter()
	{
		presenter = new BrandPresenter(this);
	}


	@Override
	protected void initListeners()
	{

	}


	@Override
	protected void initData()
	{

	}


	@Override
	public void initView(Bundle data)
	{
		//inflate下划线tab
		tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
		//下划线纯文本tab
		tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
		tabLayout.setTabTextSize(15f, 15f);

		// Reads the screen title from the launching intent; it is null when that extra is missing.
		title = intent.getStringExtra("intent_title");

		// Must run after tabLayout is assigned, since the presenter reaches it through
		// getTabLayout. The presenter itself comes from initPresenter, which has to have run
		// before this point.
		presenter.init();

		linear_left_back.setOnClickListener(this);

		initNetErrorListener();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsTracker.trackPage(getApplicationContext(), "");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	public void initNetErrorListener()
	{
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				NetSettingNavigator.goNetSetting(BrandActivity.this);
			}
		});
	}

	/**
	 * Only the back layout is routed here; any other id falls through the switch and does nothing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.linear_left_back:
				goBack();
				break;
		}
	}

	public void goBack()
	{
		finish();
	}




	/*-----------------------------------------IBrandView接口实现---------------------------------*/

	@Override
	public BaseFgActivity getBaseActivity()
	{
		// Each getter below returns the current field. A field is null before binding, and
		// tabLayout stays null until initView runs.
		return this;
	}

	@Override
	public LinearLayout getLinearErrorReload()
	{
		return linearErrorReload;
	}

	@Override
	public Button getBtnErrorReload()
	{
		return btnErrorReload;
	}

	@Override
	public CustomTabLayout getTabLayout()
	{
		return tabLayout;
	}

	@Override
	public HackyViewPager getViewPager()
	{
		return viewPager;
	}

	@Override
	public TextView getTitleView()
	{
		return tv_title;
	}

	@Override
	public ImageView getImgTopBar()
	{
		return img_top_bar;
	}

}
