/*
 * Lists orders returned by OrderNetWorkHttp.getEvalueOrder in a RecyclerView backed by a
 * pull-to-refresh layout. Refreshing loads page 1 and replaces the adapter data; load-more fetches
 * the page held in loadmore and appends it. Loads start on resume, on visibility once the view is
 * prepared, and at view creation when first() was called before. Views come from BindView, so all
 * setup waits for onViewCreated.
 */
package cn.obmelix.cranemachine.view.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.AllChildAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WaitEvalueFragment extends BaseVpFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Next page for load-more; refresh owns page 1. It returns to 2 after each successful refresh
     * and advances only after a non-empty page is appended.
     */
    private int loadmore = 2;
    private AllChildAdapter mAdapter;
    private String type;
    /**
     * If first() set this before onViewCreated, the refresh spinner starts as soon as the view is
     * ready.
     */
    private boolean isCurrent = false;
    private boolean isFirstLoad = false;
    /**
     * Only onViewCreated sets this, so onVisible does nothing before the bound views are
     * available.
     */
    private boolean isPrepared;
    private Context context;
    private String search;


    public static WaitEvalueFragment newInstance(String argument, String search) {

        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putString("ARGUMENT", argument);
        WaitEvalueFragment contentFragment = new WaitEvalueFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            search = bundle.getString("search");
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_child;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A direct fetch of page 1 on each resume; the refresh header is not shown for it.
        refresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        isPrepared = true;

        // The adapter and the refresh listener must exist before startRefresh, since the listener
        // is what calls refresh() and its callbacks fill the adapter.
        initData();
        initrefresh();
        if (isCurrent) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void first(boolean first) {
        // The flag is set whatever value is passed.
        isCurrent = true;
    }

    @Override
    public void onVisible() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // The first visible pass only records isFirstLoad before starting the spinner; later
        // passes start it directly, so both do the same load.
        if (!isFirstLoad) {
            isFirstLoad = true;
            firstLoad();
        } else {
            if (refreshLayout != null) {
                refreshLayout.startRefresh();
            }
        }
    }

    @Override
    protected void onInvisible() {
    }

    private void firstLoad() {
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    public void initData() {
        mAdapter = new AllChildAdapter(getActivity(),this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setHeaderView(Utils.getRefreshView(getContext()));
        refreshLayout.setEnableOverScroll(false);
        mRv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRv, emptyView);
    }

    @Override
    public void refresh() {
        // Page 1 is fetched every time, and setNewData drops any pages loadMore had appended.
        OrderNetWorkHttp.get().getEvalueOrder(1,new MyOkHttpClient.HttpCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean baseBean) {

                mAdapter.setNewData(baseBean.getBody());

                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }


                // The list now holds only page 1, so the next load-more must start again at page
                // 2.
                loadmore = 2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());

                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        });
    }

    private void loadMore() {

        // Uses loadmore as the page. For example, with loadmore at 2, a non-empty page is appended
        // and loadmore becomes 3; an empty page shows the end-of-list toast and leaves it at 2.
        OrderNetWorkHttp.get().getEvalueOrder(loadmore,new MyOkHttpClient.HttpCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean myChildItemBean) {
                if (myChildItemBean.getBody().isEmpty()||myChildItemBean.getBody().size() == 0) {
                    showToast("已经加载到底了");
                    refreshLayout.finishLoadmore();

                } else {

                    mAdapter.appendData(myChildItemBean.getBody());
                    loadmore += 1;
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }


    private void initrefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                // Defers refresh() by 1 ms through a Handler on the current thread's Looper, so it
                // runs after the listener callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refresh();

                    }
                }, 1);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This refreshLayout is the callback's parameter, not the field it hides.
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 1);

            }
        });
    }


    @Override
    public void operation(String type, int position) {
        if (type.equals("pay")) {
        }
    }

}
