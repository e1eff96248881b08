/*
 * Shows the message thread for one message id, fetched with getLeaveDetial. The thread is fetched
 * on every resume and again on pull-to-refresh, and each successful fetch replaces the adapter
 * data. Load-more is switched off on the layout at creation, but its listener would append another
 * fetch of the same id. A continue button opens InteractionAddActivity in continue mode for the
 * same booth. Returning from that form triggers onResume, which fetches the thread again.
 */
package cn.obmelix.cranemachine.view.messge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.InteractionDetialBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.MsInteractionDetialAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class InteractionDetialActivity extends BaseActivity {
    public static final int UPDATA_STATUS = 1;
    @BindView(R.id.iv_helpe)
    ImageView iv_helpe;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_together)
    LinearLayout ll_together;
    @BindView(R.id.ll_helpe)
    LinearLayout ll_helpe;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    // 屏幕内容布局
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.tv_helpe)
    TextView tv_helpe;

    private MsInteractionDetialAdapter mAdapter;
    private int loadmore=1;
    private int id;
    private String boothid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_helpe.setImageResource(R.drawable.img_edite);
        tv_helpe.setText("编辑");
        tv_title.setText("消息");
        // id defaults to 0 if the extra is missing. It is the only key used by every detail
        // request in this class.
        id = getIntent().getIntExtra("id", 0);
        String name = getIntent().getStringExtra("name");
         boothid=getIntent().getStringExtra("boothid");
        // The title ends as the name extra, replacing the text set just above. The same name is
        // also handed to the adapter.
        tv_title.setText(name);
        initrefresh();
        mAdapter = new MsInteractionDetialAdapter(this,name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        // Load-more is disabled on the layout, so pull-to-refresh is the gesture offered here.
        refreshLayout.setEnableLoadmore(false);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on each resume, so coming back from InteractionAddActivity reloads the
        // thread.
        initData();
    }
    @Override
    protected int getLayoutID() {
        return R.layout.activity_interaction_detial;
    }

    private void initData() {
        // A single request returns the whole list for id; it takes no page argument, and success
        // replaces the adapter data.
        MessgeNetWorkHttp.get().getLeaveDetial(id, new MyOkHttpClient.HttpCallBack<InteractionDetialBean>() {
            @Override
            public void onSuccess(InteractionDetialBean messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.getBody());
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(),e.getMessage());
            }
        });

    }

    private void refresh() {
        MessgeNetWorkHttp.get().getLeaveDetial(id, new MyOkHttpClient.HttpCallBack<InteractionDetialBean>() {
            @Override
            public void onSuccess(InteractionDetialBean messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.getBody());
                loadmore=2;
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure the refresh indicator is still ended before the toast, so the header
                // does not stay open.
                refreshLayout.finishRefreshing();
                ToastUtil.show(getActivity(),e.getMessage());

            }
        });

    }
    private void loadMore() {
        // Fetches the same id-keyed list as refresh. A non-empty result is appended after the
        // current items instead of replacing them, and an empty one shows the new_data string.
        MessgeNetWorkHttp.get().getLeaveDetial(id, new MyOkHttpClient.HttpCallBack<InteractionDetialBean>() {
            @Override
            public void onSuccess(InteractionDetialBean messageCenterBean) {
                if(messageCenterBean.getBody().isEmpty()){
                    ToastUtil.show(getActivity(),getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                }else{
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

    //设置头和加载更多属性的监听器
    private void initrefresh(){
        refreshLayout.setHeaderView(Utils.getRefreshView(this));
        refreshLayout.setEnableOverScroll(false);
        //设置监听器
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            /*
             * 刷新操作
             */
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Waits 500 ms through a Handler on the current thread's looper before refreshing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                },500);
            }
            /*
             * 加载操作
             */
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                },500);
            }
        });
    };
    @OnClick({R.id.iv_back,R.id.tv_continu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_continu:
                // Opens the add form in continue mode: type 1 selects its continue title, and this
                // screen's booth id is passed on to addLeave there.
                Intent intent=new Intent(this,InteractionAddActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("boothid",boothid);
                startActivity(intent);
                break;

        }
    }
}
