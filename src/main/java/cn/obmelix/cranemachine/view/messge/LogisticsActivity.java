/*
 * Shows a paged list of logistics entries, ten per page, with pull-to-refresh and pull-up loading.
 * onCreate resets the stored "numwl" value to 0, wires the list, adapter and empty view, and then
 * initData fetches page 1. The refresh layout's callbacks run refresh or loadMore after a 500 ms
 * delay: refresh replaces the list with page 1, while loadMore appends the page held in loadmore
 * and moves it forward. Tapping an item opens LogisticsProcessActivity for that item's order id.
 */
package cn.obmelix.cranemachine.view.messge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.LogisticsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.MsLogisticsAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.jalrilor.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class LogisticsActivity extends BaseActivity {
    @BindView(R.id.iv_helpe)
    ImageView iv_helpe;
    @BindView(R.id.tv_helpe)
    TextView tv_helpe;
    @BindView(R.id.ll_helpe)
    LinearLayout ll_helpe;
    @BindView(R.id.ll_together)
    LinearLayout ll_together;
    @BindView(R.id.tv_title)
    TextView tv_title;
    //上拉加载，下拉刷新
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Holds the loaded pages: setNewData replaces its contents with page 1, and appendData adds a
     * later page at the end.
     */
    private MsLogisticsAdapter mAdapter;

    /**
     * Request code passed to startActivityForResult when an item is opened.
     */
    public static final int UPDATA_STATUS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_helpe.setImageResource(R.drawable.img_edite);
        PreferenceUtils.putInt("numwl",0);
        tv_helpe.setText("编辑");
        tv_title.setText("消息");
        initrefresh();
        mAdapter = new MsLogisticsAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayoutManager);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        ll_helpe.setVisibility(View.GONE);
        // initData must run after mAdapter is created, because it registers the click listener on
        // the adapter and fills it.
        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_logistics;
    }

    private void initData() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The item opens only when Utils.isFastClick() returns true; otherwise the tap is
                // ignored.
                if (Utils.isFastClick()) {
                    LogisticsBean.BodyBean data = mAdapter.getItem(position);
                    Intent intent = new Intent(getActivity(), LogisticsProcessActivity.class);
                    intent.putExtra("order_id",data.getOrder_id());
                    // The tapped item's order id goes under "order_id", the one extra
                    // LogisticsProcessActivity reads.
                    startActivityForResult(intent,UPDATA_STATUS);
                    // Redraws the tapped row once the next screen has been requested.
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

        MessgeNetWorkHttp.get().getLogistics(1, 10,new MyOkHttpClient.HttpCallBack<LogisticsBean>() {
            @Override
            public void onSuccess(LogisticsBean messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.getBody());
                // Page 1 is now shown, so the next pull-up asks for page 2.
                loadmore = 2;
            }
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(),e.getMessage());
            }
        });
    }

    //刷新
    private void refresh(){
        MessgeNetWorkHttp.get().getLogistics(1, 10,new MyOkHttpClient.HttpCallBack<LogisticsBean>() {
            @Override
            public void onSuccess(LogisticsBean messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.getBody());
                loadmore = 2;
                // The pull-down indicator is stopped on success and on failure; the null check
                // skips this when refreshLayout is not set.
                if (refreshLayout != null)
                    refreshLayout.finishRefreshing();
            }
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (refreshLayout != null)
                    refreshLayout.finishRefreshing();
                ToastUtil.show(getActivity(),e.getMessage());
            }
        });

    }

    /**
     * Next page number that loadMore requests. It starts at 1, becomes 2 after page 1 loads, and
     * grows by one for each non-empty page; e.g. after pages 2 and 3 are appended it is 4. If the
     * first fetch failed it is still 1, so a pull-up asks for page 1.
     */
    private int loadmore = 1;
    //加载
    private void loadMore(){
        MessgeNetWorkHttp.get().getLogistics(loadmore, 10,new MyOkHttpClient.HttpCallBack<LogisticsBean>() {
            @Override
            public void onSuccess(LogisticsBean messageCenterBean) {
                // An empty page shows the new_data message, and loadmore is left unchanged, so the
                // next pull-up asks for the same page again.
                if (messageCenterBean.getBody().isEmpty()){
                    ToastUtil.show(getActivity(), getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                }else{
                    mAdapter.appendData(messageCenterBean.getBody());
                    // Advanced only after a non-empty page has been appended.
                    ++loadmore;
                    refreshLayout.finishLoadmore();
                }
            }
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // The load-more indicator is stopped on every outcome so the layout can take
                // another pull-up.
                refreshLayout.finishLoadmore();
                ToastUtil.show(getActivity(),e.getMessage());
            }
        });

    }
    private void initrefresh(){
        ProgressLayout header=new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.end_pink_blue,R.color.start_pink);
        refreshLayout.setHeaderView(Utils.getRefreshView(this));
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Both callbacks wait 500 ms through a Handler bound to the calling thread's
                // looper before sending their request.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //调用刷新方法
                        refresh();
                    }
                }, 500);
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.startLoadMore();
                        //上拉加载
                        loadMore();
                    }
                }, 500);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is bound here, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
