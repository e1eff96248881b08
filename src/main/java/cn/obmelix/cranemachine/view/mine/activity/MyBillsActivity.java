/*
 * Lists the user's coin bill records, with pull-down refresh and page-by-page load-more. A refresh
 * always asks for page 1, replaces the list and sets the next-page counter to 2. Each load-more
 * asks for the page in that counter; when the page has rows they are appended and the counter
 * moves on. An empty page or a failure leaves the counter unchanged, so the next load-more asks
 * for the same page again. onCreate makes the first load by starting the refresh layout.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BillBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.MyBillsAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.jalrilor.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyBillsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.coins)
    TextView mCoins;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private MyBillsAdapter mAdapter;
    /**
     * Next page to request on load-more. After a refresh it is 2; a load-more that returns rows
     * appends page 2 and makes it 3; one that returns no rows keeps it at 3.
     */
    private int loadmore = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_bills;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("我的账单");
        initData();
        // The listener must be in place before startRefresh below, because starting the refresh
        // calls onRefresh, which makes the first load.
        initrefresh();
        refreshLayout.startRefresh();
        EmptyRecyclerView.bind(mRecyclerView, emptyView);
    }

    private void initData() {
        mAdapter = new MyBillsAdapter(this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayout);
        mRecyclerView.setLayoutManager(linearLayout);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                if (Utils.isFastClick()){
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void refresh() {
        MineNetWorkHttp.get()
                .getMycoinBill(1, new MyOkHttpClient.HttpCallBack<BillBean>() {
                    @Override
                    public void onSuccess(BillBean myBillBean) {
                        // A refresh replaces the rows rather than appending, so rows from earlier
                        // pages are dropped.
                        mAdapter.setNewData(myBillBean.getBody());
                        loadmore = 2;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFailed(int errCode, ErrorMsgException e) {
                        showToast(e.getMessage());
                        if (refreshLayout != null) {
                            refreshLayout.finishRefreshing();
                        }
                    }
                });
    }

    private void loadMore() {
        MineNetWorkHttp.get().getMycoinBill(loadmore, new MyOkHttpClient.HttpCallBack<BillBean>() {
            @Override
            public void onSuccess(BillBean myBillBean) {
                // A null or empty body counts as the end of the list: a toast is shown and nothing
                // is appended.
                if (myBillBean.getBody() == null || myBillBean.getBody().size() == 0) {
                    ToastUtil.show(App.getContext(), "已经加载到底了");
                    refreshLayout.finishLoadmore();
                    return;
                } else {
                    // Load-more is ended before the rows are appended, and the counter moves on
                    // only for a non-empty page.
                    refreshLayout.finishLoadmore();
                    mAdapter.appendData(myBillBean.getBody());
                    loadmore++;
                }
            }

            @Override
            public void onFailed(int errCode, ErrorMsgException e) {
                // On failure the counter is left alone, so the next load-more retries the same
                // page.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
                showToast(e.getMessage());
            }
        });
    }

    private void initrefresh() {
        refreshLayout.setHeaderView(Utils.getRefreshView(this));
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Here refreshLayout is the listener's parameter, which shadows the field of the
                // same name.
                refreshLayout.startLoadMore();
                loadMore();

            }
        });
    }
}
