/*
 * Shows the details screen for one order, whose id arrives as the "order_id" intent extra.
 * onCreate builds a two-column grid whose first position spans both columns, gives the header made
 * by initHeader to the adapter before the adapter is set on the list, and then calls getData(true)
 * to request the order's logistics details. Tapping the header's tv_looklogistic text opens
 * LogisticsProcessActivity with the same order id.
 */
package cn.obmelix.cranemachine.view.messge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.LogisticsDetialBean;
import cn.obmelix.cranemachine.modl.bean.NewNotice;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.view.adapter.LogistcsDetialRvAdapter;
import cn.obmelix.cranemachine.view.adapter.MarqueeAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LogisticsDetialActivity extends BaseActivity {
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
    private MarqueeAdapter<NewNotice> mMarqueeAdapter;

    private LogistcsDetialRvAdapter mAdapter;
    private String order_id;
    private View mHeader;
    public static final int UPDATA_STATUS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_helpe.setImageResource(R.drawable.img_edite);
        tv_helpe.setText("编辑");
        tv_title.setText("物流详情");
        // Read once here; both getData and the header's click handler use this value.
        order_id = getIntent().getStringExtra("order_id");
        mAdapter = new LogistcsDetialRvAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 holds the header and spans both columns; every other position takes
                // one of the two.
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // initHeader must run before setHeader, because it is what assigns mHeader.
        initHeader();
        mAdapter.setHeader(mHeader);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        ll_together.setVisibility(View.VISIBLE);
        ll_helpe.setVisibility(View.VISIBLE);
        getData(true);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_logistics_detial;
    }

    /**
     * Page counter set by getData: 1 for a pull-down call, otherwise one more than its previous
     * value.
     */
    int mCurrentPage;

    private void getData(final boolean pullDown) {
        // e.g. getData(true) sets 1, and two later getData(false) calls would give 2 and then 3.
        mCurrentPage = pullDown ? 1 : mCurrentPage + 1;
        MessgeNetWorkHttp.get().getLogisticsDetial(order_id, new MyOkHttpClient.HttpCallBack<LogisticsDetialBean>() {
            @Override
            public void onSuccess(LogisticsDetialBean indexListBean) {

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // Failures are shown as a toast using the application context rather than the
                // activity.
                ToastUtil.show(App.getContext(), e.getMessage());
            }
        });
    }


    private int loadmore = 1;

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initHeader() {
        // Inflating against mRecyclerView with attachToRoot false gives the header layout params
        // from the list without adding it there; the view is then handed to the adapter through
        // setHeader.
        mHeader = LayoutInflater.from(this).inflate(R.layout.healder_ms_logistc, mRecyclerView, false);
        TextView view = (TextView) mHeader.findViewById(R.id.tv_spjg);
        TextView tv_looklogistic = (TextView) mHeader.findViewById(R.id.tv_looklogistic);
        tv_looklogistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tracking screen with the same order id this screen received.
                startActivity(new Intent(LogisticsDetialActivity.this, LogisticsProcessActivity.class).putExtra("order_id", order_id));
            }
        });

    }

}
