/*
 * One page of the rush-buy pager, showing the goods list for a single round. newInstance packs the
 * round bean and the page position into the arguments, and inflateContentView reads them back.
 * initView sets up a vertical list with spacing, marks the page prepared and calls lazyLoad. The
 * first visible lazyLoad makes IndexDdqListPresenterImpl init and request data, and
 * pull-to-refresh requests a refresh. A touch listener on the swipe layout expands the parent's
 * app bar before allowing refresh, and several getters forward to the parent. The fragment must
 * therefore be a child of IndexDdqNewFragment, or those casts fail.
 */
package com.dallador.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app11574.R;
import com.dallador.shoppingguide.model.RushBuyRoundBean;
import com.dallador.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.dallador.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.dallador.shoppingguide.ui.fragment.base.BaseFragment;
import com.dallador.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dallador.shoppingguide.util.common.LogUtil;
import com.dallador.shoppingguide.util.analytics.AnalyticsTracker;
import com.dallador.shoppingguide.util.recycler.GoodsListLoader;
import com.dallador.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IndexDdqNewListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    private LinearLayoutManager layoutManager;
    /**
     * Raw Y of the previous touch event, used to turn each move event into a per-event delta.
     */
    int lastTouchY = 0;

    /** Presenter */
    private IndexDdqListPresenter presenter;
    /**
     * Starts as an empty bean so it is never null before inflateContentView replaces it with the
     * "page_obj" argument.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private String roundShow;
    private int pageIndex;
    private int tabIndex = 0;

    /**
     * Static, so one value is shared by every instance. It is set to 1 by the latest onResume and
     * to 0 by the latest onPause of any page.
     */
    public static int visibleState = 0;

    /**
     * The position is stored as "page_index"; onVisible reports it to analytics as position plus
     * one.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean item, int position) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", item);
        args.putInt("page_index", position);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding follows super.onCreateView, which supplies the view that ButterKnife searches.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void handleNewIntent(Intent intent) {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            if (roundBean.getRound_show() != null) {
            }
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // Position 1 is sent first on every call. When the list already has an adapter it is
            // replaced at once; for example, with item 7 the last visible, the presenter receives
            // 1 and then 7.
            presenter.updatePosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                // Without an attached activity the first load is skipped, and the adapter stays
                // null so a later lazyLoad tries again.
                if (activity != null) {
                    presenter.init();
                    // The first load asks for data with code 70004; refreshes use
                    // GoodsListLoader.LOAD_REFRESH instead.
                    presenter.requestData(70004);
                }
            } else {
                // layoutManager is assigned in initView before isPrepared becomes true, so it
                // exists whenever this branch runs.
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundTitle() {
        // Title and subtitle are both null here; the presenter gets no round text through these
        // getters.
        return null;
    }

    @Override
    public String getRoundSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // This getter and the four below depend on getParentFragment being an IndexDdqNewFragment.
        // Anything else throws ClassCastException, and no parent throws NullPointerException.
        return ((IndexDdqNewFragment) getParentFragment()).getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return ((IndexDdqNewFragment) getParentFragment()).getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return ((IndexDdqNewFragment) getParentFragment()).getFloatToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return ((IndexDdqNewFragment) getParentFragment()).getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return ((IndexDdqNewFragment) getParentFragment()).getAppBarLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return this.activity;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Requires the arguments set by newInstance. A missing "page_obj" leaves roundBean null,
        // and the next line then throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initView() {
        // A fixed-size list lets RecyclerView skip re-measuring itself when items change.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //RecyclerView支持添加间距Item Decoration
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.LINEAR_VERTICAL, 15));
        // isPrepared is set only after layoutManager exists, so lazyLoad's adapter branch can use
        // it safely.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The listener watches drags on the swipe layout so that a pull goes to the parent's app
        // bar before it can refresh.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // getRawY is in screen coordinates, so the delta does not shift when the view
                // itself moves.
                int currentY = (int) ev.getRawY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchY = currentY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta is positive when the finger moves down. For example, going
                        // from 400 to 412 gives 12. If the parent's appBarOffset is -120, the bar
                        // expands with animation and refresh is turned off for this drag; at 0,
                        // refresh is allowed.
                        int offsetY = currentY - lastTouchY;
                        lastTouchY = currentY;
                        if (offsetY > 0) {
                            IndexDdqNewFragment parent = (IndexDdqNewFragment) getParentFragment();
                            if (parent.appBarOffset < 0) {
                                parent.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                }
                // Returning false leaves the event unconsumed, so the swipe layout still handles
                // the drag itself.
                return false;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            // roundBean is re-read from the arguments when null, so the analytics calls below
            // always have round data.
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            AnalyticsTracker.trackPage(getContext(), "" + roundShow);
            // The category index is reported one-based: page 0 is sent as "1". The round label
            // fills the name and the last field, and the other field is empty.
            AnalyticsTracker.trackCategory(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through the same presenter call as the first load, with only the
        // load code changed.
        presenter.requestData(GoodsListLoader.LOAD_REFRESH);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks that a page is in the resumed state; any instance's onPause resets it.
        visibleState = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleState = 0;
    }

}
