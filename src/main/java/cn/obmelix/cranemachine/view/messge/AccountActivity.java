/*
 * Shows a paged list of account notifications with pull-to-refresh and load-more. onCreate wires
 * the refresh layout and builds the adapter and list, then initData attaches the item click
 * handler and fetches page 1 with 10 items. refresh requests page 1 again and replaces the list,
 * while loadMore requests the page held in loadmore and appends it. Both must close the refresh
 * layout's animation on every outcome. The loadmore counter is the state that links these three
 * calls.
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
import cn.obmelix.cranemachine.modl.bean.AcountNotice;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.MsAccountAdapter;
import cn.obmelix.cranemachine.view.mine.activity.OrderDetialActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.jalrilor.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AccountActivity extends BaseActivity {
    public final static int  UPDATA_STATUS = 1;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_helpe)
    ImageView iv_helpe;
    @BindView(R.id.tv_helpe)
    TextView tv_helpe;
    @BindView(R.id.ll_together)
    LinearLayout ll_together;
    @BindView(R.id.ll_helpe)
    LinearLayout ll_helpe;
    private MsAccountAdapter mAdapter;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * Next page number for loadMore. It starts at 1, becomes 2 once page 1 has been shown, and
     * grows by one for each non-empty appended page; for example, after pages 1 and 2 have loaded
     * it is 3.
     */
    private int loadmore = 1;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iv_helpe.setImageResource(R.drawable.img_edite);
        PreferenceUtils.putInt("numzh",0);
        tv_helpe.setText("编辑");
        tv_title.setText("消息");

        initrefresh();
        // The adapter must exist before initData runs, because initData sets its click listener
        // and the later callbacks write into it.
        mAdapter = new MsAccountAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerViewUtil.setDefaultDivider(mRecyclerView,linearLayoutManager);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView,mEmptyView);
        ll_helpe.setVisibility(View.GONE);
        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_account;
    }
    private void initData() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The click is handled only when Utils.isFastClick() returns true; otherwise the
                // tap is ignored.
                if (Utils.isFastClick()){
                    AcountNotice.BodyBean item = mAdapter.getItem(position);
                    Intent intent = new Intent(getActivity(), OrderDetialActivity.class);
                    // Only notices of type 2 or 3 open order details, passing app_data as
                    // order_id; taps on any other type do nothing.
                    if (item.getType()==3||item.getType()==2){
                        intent.putExtra("order_id",item.getApp_data());
                        startActivityForResult(intent, 1);
                        // Rebinding the tapped row asks the adapter to redraw it at once, before
                        // the detail screen returns.
                        mAdapter.notifyItemChanged(position);
                    }

                }


            }
        });
        MessgeNetWorkHttp.get().getAccountnotification(1,10, new MyOkHttpClient.HttpCallBack<AcountNotice>() {
            @Override
            public void onSuccess(AcountNotice messageCenterBean) {
                // First page: replaces whatever rows exist and moves the counter to 2, so the next
                // load-more asks for page 2. On failure the list and the counter stay unchanged.
                mAdapter.setNewData(messageCenterBean.getBody());
                loadmore = 2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(),e.getMessage());
            }
        });

    }

    private void refresh() {
        // Same request as the initial load; finishRefreshing is called on both paths so the pull
        // header never stays stuck.
        MessgeNetWorkHttp.get().getAccountnotification(1,10, new MyOkHttpClient.HttpCallBack<AcountNotice>() {
            @Override
            public void onSuccess(AcountNotice messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.getBody());
                loadmore = 2;
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishRefreshing();
                ToastUtil.show(getActivity(),e.getMessage());
            }
        });

    }

    private void loadMore() {
        MessgeNetWorkHttp.get().getAccountnotification(loadmore,10, new MyOkHttpClient.HttpCallBack<AcountNotice>() {
            @Override
            public void onSuccess(AcountNotice messageCenterBean) {
                // An empty page means there is nothing further. A notice is shown and loadmore
                // stays put, so the next pull asks for the same page again.
                if (messageCenterBean.getBody().isEmpty()){
                    ToastUtil.show(getActivity(),getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                }else {
                    // Non-empty pages are appended after the existing rows and advance the
                    // counter; for example, loading page 2 sets loadmore to 3.
                    mAdapter.appendData(messageCenterBean.getBody());
                    loadmore++;
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishLoadmore();
                ToastUtil.show(getActivity(),e.getMessage());
            }
        });
    }
    private void initrefresh() {
        refreshLayout.setHeaderView(Utils.getRefreshView(this));
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Each gesture defers its request by 500 ms through a new Handler on the calling
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // startLoadMore is called before loadMore, and loadMore's callbacks end it
                        // with finishLoadmore.
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 500);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back button is bound, and it just closes the screen; other ids fall to the
        // empty default.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:break;
        }
    }
}
