/*
 * Shows one brand category page: a header image loaded from a URL and a swipe-refreshable list
 * that the presenter loads. initView reads the arguments packed by newInstance, loads the header,
 * marks the page prepared and calls lazyLoad. lazyLoad starts the first fetch only when the page
 * is visible and prepared and the list has no adapter yet. A pull to refresh asks the presenter
 * for a refresh load. The presenter reaches the views and page data through the
 * IBrandCategoryListView getters.
 */
package com.dallador.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.page.brand.presenter.BrandCategoryListPresenter;
import com.dallador.shoppingguide.page.brand.presenter.IBrandCategoryListPresenter;
import com.dallador.shoppingguide.ui.fragment.base.BaseFragment;
import com.dallador.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.net.NetSettingNavigator;
import com.dallador.shoppingguide.util.analytics.search.event.SearchEventTracker;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;

public class BrandCategoryListFragment extends BaseFragment implements OnRefreshListener,
		OnItemClickListener, IBrandCategoryListView
{
	@Bind(R.id.img_brand_bac)
	ImageView img_brand_bac;
	@Bind(R.id.recycler_brand_bac)
	RecyclerView recycler_brand_bac;
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout mSwipeToLoadLayout;
	@Bind(R.id.swipe_target)
	BetterRecyclerView recyclerList;
	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button btnErrorReload;
	@Bind(R.id.linear_loading)
	LinearLayout linearLoading;

	private IBrandCategoryListPresenter presenter;

	private int loadPageCount = 0;

	String pageUrl;
	private int pageId;
	private String pageName;
	private int pageIndex;
	private String searchStat;

	/**
	 * Shared by all instances: onResume sets it to 1 and onPause sets it to 0. With several pages
	 * alive, it reflects whichever instance changed state last.
	 */
	public static int pageShown = 0;

	/**
	 * Packs the page data into the argument bundle under the keys that initView and onVisible read
	 * back. Fragment arguments are restored when the fragment is recreated, unlike constructor
	 * parameters.
	 */
	public static BrandCategoryListFragment newInstance(int pageId, String pageName, int pageIndex,
	                                                    String pageUrl,
	                                                    String searchStat)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("page_id", pageId);
		bundle.putString("page_name", pageName);
		bundle.putInt("page_index", pageIndex);
		bundle.putString("page_url", pageUrl);
		bundle.putString("page_from_stat", searchStat);

		BrandCategoryListFragment fragment = new BrandCategoryListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binds the annotated fields to the view the base class created; the fields stay null
		// until this returns.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void handleNewIntent(Intent data)
	{

	}

	@Override
	protected void onInvisible()
	{
		super.onInvisible();
		if (isViewCreated)
		{

		}
	}

	@Override
	protected void lazyLoad()
	{
		LogUtil.log("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisibleToUser);
		// Both flags must be set. isPrepared only becomes true in initView, so a visibility change
		// before that does nothing. initView then calls lazyLoad itself to cover a page that is
		// already visible.
		if (isVisibleToUser && isPrepared)
		{
			try
			{
				// A list that already has an adapter is treated as loaded, so revisiting the page
				// does not fetch again. A null activity also skips the load.
				if (recyclerList.getAdapter() == null && activity != null)
				{
					presenter.init();
					presenter.loadData(70004);
				}
			} catch (Exception e)
			{
			}
		}
	}

	@Override
	public void initPresenter()
	{
		presenter = new BrandCategoryListPresenter(this);
	}

	@Override
	protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
	}

	@Override
	protected void initView()
	{
		// Defaults apply when a key is absent: page id -1 and page index 1. The stat code uses the
		// one-based position, so a page index of 0 gives "1".
		pageId = getArguments().getInt("page_id", -1);
		pageName = getArguments().getString("page_name");
		pageIndex = getArguments().getInt("page_index", 1);
		searchStat = SearchEventTracker.buildStatCode(false, getArguments().getString("page_from_stat"), "" + (pageIndex + 1));

		pageUrl = getArguments().getString("page_url");
		// The placeholder drawable shows until the header image at pageUrl has loaded.
		Glide.with(getActivity())
				.load(pageUrl)
				.placeholder(R.drawable.icon_brand_item_bac1)
				.into(img_brand_bac);

		// The page is marked prepared only after the arguments and views are ready. lazyLoad then
		// runs at once in case the page is already visible.
		isPrepared = true;
		lazyLoad();

		mSwipeToLoadLayout.setOnRefreshListener(this);

		initNetErrorListener();
	}

	@Override
	protected void onVisible()
	{
		super.onVisible();
		if (isViewCreated)
		{
			LogUtil.log("BrandCategoryListFragment--onVisible--pageName-->" + pageName);

			// Re-reads the arguments while pageName is still null, so these fields are filled even
			// if this runs before initView.
			if (pageName == null)
			{
				pageId = getArguments().getInt("page_id", -1);
				pageName = getArguments().getString("page_name");
				pageIndex = getArguments().getInt("page_index", 1);
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onRefresh()
	{
		// Pull to refresh goes straight to the presenter with the refresh load mode.
		presenter.loadData(GoodsListLoader.LOAD_REFRESH);
	}

	@Override
	public void onItemClick(int position)
	{
	}

	@Override
	public Activity getHostActivity()
	{
		return activity;
	}

	@Override
	public BetterRecyclerView getRecyclerList()
	{
		return recyclerList;
	}

	@Override
	public int getPageId()
	{
		return pageId;
	}

	@Override
	public String getPageName()
	{
		return pageName;
	}

	@Override
	public String getSearchStat()
	{
		return searchStat;
	}

	@Override
	public ImageView getImgBrandBac()
	{
		return img_brand_bac;
	}

	@Override
	public RecyclerView getRecyclerBrandBac()
	{
		return recycler_brand_bac;
	}

	@Override
	public SwipeToLoadLayout getSwipeToLoadLayout()
	{
		return mSwipeToLoadLayout;
	}

	@Override
	public LinearLayout getLinearErrorReload()
	{
		return linearErrorReload;
	}

	@Override
	public LinearLayout getLinearLoading()
	{
		return linearLoading;
	}

	@Override
	public Button getBtnErrorReload()
	{
		return btnErrorReload;
	}

	@Override
	public String getPageUrl()
	{
		return pageUrl;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		pageShown = 1;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		pageShown = 0;
	}

	public void initNetErrorListener()
	{
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				NetSettingNavigator.goNetSetting(getActivity());
			}
		});
	}

}
