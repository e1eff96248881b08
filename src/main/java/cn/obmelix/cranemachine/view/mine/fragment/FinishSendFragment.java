/*
 * Shows one paged list of orders from OrderNetWorkHttp.getNoOrder in a pull-to-refresh
 * RecyclerView. newInstance stores two strings as arguments, and onCreate reads them back.
 * onViewCreated builds and attaches the adapter and hooks the refresh layout, whose gestures call
 * refresh and loadMore after a 1 ms post. refresh reloads page 1 and resets the page counter, and
 * loadMore appends the page the counter names. Besides the visibility callbacks, every onResume
 * reloads page 1 directly.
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

public class FinishSendFragment extends BaseVpFragment{
    private Context context;
    private String type;
    private String search;
    /**
     * Page number for the next loadMore. refresh always fetches page 1, so the counter begins at 2
     * and each successful refresh sets it back to 2.
     */
    private int loadmore = 2;
    /**
     * Turns true once onViewCreated has bound the views; onVisible ignores calls made before that.
     */
    private boolean isPrepared;
    /**
     * Set by first() for the pager's opening page, so that onViewCreated starts its load.
     */
    private boolean isCurrent = false;
    /**
     * Distinguishes the first visible call, which goes through firstLoad, from later ones.
     */
    private boolean isFirstLoad = false;

    private AllChildAdapter mAdapter;

    /**
     * Puts search under "search" and argument under "ARGUMENT"; onCreate reads the same keys back.
     */
    public static FinishSendFragment newInstance(String argument, String search) {
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putString("ARGUMENT", argument);
        FinishSendFragment contentFragment = new FinishSendFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            search = bundle.getString("search");
        }
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_all_child;
    }

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    public @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Marked before initData so that visibility callbacks from here on can use the views.
        isPrepared = true;
        initData();
        initrefresh();
        // Covers the opening page, whose visible call may have come before isPrepared was set.
        if (isCurrent){
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls the request directly, without the pull animation, so every return to this screen
        // reloads page 1 and, on success, resets loadmore.
        refresh();
    }

    @Override
    public void first(boolean first) {
        isCurrent = true;
    }

    @Override
    protected void onVisible() {
        // isVisible is inherited from BaseVpFragment. Either branch ends in startRefresh, which
        // triggers the onRefresh listener and therefore refresh().
        if (isPrepared && isVisible) {
            if (!isFirstLoad) {
                isFirstLoad = true;
                firstLoad();
            }else {
                if (refreshLayout != null) {
                    refreshLayout.startRefresh();
                }
            }
        }
    }

    @Override
    protected void onInvisible() {
    }

    private void firstLoad() {
        //填充各控件的数据
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
        
    }

    public void initData(){
        // Unlike the other lists, the adapter is attached here together with the empty-view
        // binding, so it is in place before onResume's refresh can deliver data.
        mAdapter = new AllChildAdapter(getActivity(), this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setHeaderView(Utils.getRefreshView(getContext()));
        refreshLayout.setEnableOverScroll(false);
        mRv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRv, emptyView);
    }

    @Override
    public void refresh() {
        // Page 1 replaces the whole adapter list, dropping rows that loadMore added.
        OrderNetWorkHttp.get().getNoOrder(1, new MyOkHttpClient.HttpCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean baseBean) {
                mAdapter.setNewData(baseBean.getBody());
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }

                // Reset only when the request succeeds; a failure leaves both the list and the
                // counter untouched.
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
    private void loadMore(){
        OrderNetWorkHttp.get().getNoOrder(loadmore, new MyOkHttpClient.HttpCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean myChildItemBean) {
                // An empty page ends paging: a toast is shown and loadmore does not advance, so
                // another pull repeats the same page number. Example: with loadmore at 3 and a
                // page of rows, the rows are appended and loadmore becomes 4.
                if (myChildItemBean.getBody().isEmpty() || myChildItemBean.getBody().size() == 0){

                    showToast("已经加载到底了");
                    refreshLayout.finishLoadmore();
                }else {
                    mAdapter.appendData(myChildItemBean.getBody());
                    loadmore++;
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

    private void initrefresh(){
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // new Handler() uses the current thread's looper; the 1 ms post lets the listener
                // return before refresh starts the request.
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
                        // refreshLayout here is the callback parameter, not the field.
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 1);
            }
        });
    }

    @Override
    public void operation(String type, int position) {
        if (type.equals("pay")){
        }
    }
}
