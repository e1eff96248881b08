/*
 * Lists discount notices in pages of 10 with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped notice. onCreate prepares the refresh layout and adapter, then initData
 * installs the click handler and loads page 1. refresh reloads page 1 over the current rows, and
 * loadMore appends the page whose number is stored in loadmore, so all three requests share that
 * counter.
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
import cn.obmelix.cranemachine.modl.bean.DiscountBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.MsdisCountAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.jalrilor.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DiscountActivity extends BaseActivity {
    public final static int  UPDATA_STATUS = 1;
    @BindView(R.id.ll_together)
    LinearLayout ll_together;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_helpe)
    TextView tv_helpe;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_helpe)
    ImageView iv_helpe;
    @BindView(R.id.ll_helpe)
    LinearLayout ll_helpe;

    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private MsdisCountAdapter mAdapter;
    /**
     * Page to fetch on the next load-more. It is 1 before any success, is set to 2 by every page-1
     * load, and goes up by one after each non-empty appended page.
     */
    private int loadmore = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iv_helpe.setImageResource(R.drawable.img_edite);
        PreferenceUtils.putInt("numyh",0);
        tv_helpe.setText("编辑");
        tv_title.setText("消息");
        initrefresh();
        // The adapter is constructed with this activity and must be ready before initData, which
        // registers its click listener.
        mAdapter = new MsdisCountAdapter(this);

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
        return R.layout.activity_discount;
    }

    private void initData() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Taps pass through only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()){
                    DiscountBean.BodyBean item = mAdapter.getItem(position);
                    Intent intent = new Intent(getActivity(), DiscountDetialActivity.class);
                    // id and type are joined to an empty string so they travel as String extras,
                    // which DiscountDetialActivity reads with getStringExtra.
                    intent.putExtra("id",""+item.getId());
                    intent.putExtra("type",""+item.getType());
                    // Unlike the account list, every notice type opens the detail screen, here
                    // with request code UPDATA_STATUS.
                    startActivityForResult(intent,UPDATA_STATUS);
                    mAdapter.notifyItemChanged(position);
                }


            }
        });
        MessgeNetWorkHttp.get().getDiscount(1,10, new MyOkHttpClient.HttpCallBack<DiscountBean>() {
            @Override
            public void onSuccess(DiscountBean messageCenterBean) {

                // Replaces all rows with page 1 and sets the counter to 2; a failed first load
                // only shows the error text.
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
        MessgeNetWorkHttp.get().getDiscount(1,10, new MyOkHttpClient.HttpCallBack<DiscountBean>() {
            @Override
            public void onSuccess(DiscountBean messageCenterBean) {

                // A pull-to-refresh restarts paging from page 1, discarding any appended pages,
                // and finishes the header animation whether or not the request succeeds.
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
        MessgeNetWorkHttp.get().getDiscount(loadmore,10, new MyOkHttpClient.HttpCallBack<DiscountBean>() {
            @Override
            public void onSuccess(DiscountBean messageCenterBean) {
                // An empty body marks the end of the list. The new_data string is shown and the
                // counter is not advanced, so a later pull asks for that page again.
                if (messageCenterBean.getBody().isEmpty()){
                    ToastUtil.show(getActivity(),getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                }else {
                    // Rows from a non-empty page go after the existing ones; for example, once
                    // page 3 arrives loadmore becomes 4.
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
                // Refresh runs half a second after the gesture, through a Handler created on the
                // calling thread.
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
                        // The footer is started explicitly before the request. finishLoadmore in
                        // loadMore's callbacks closes it on success, on an empty page or on
                        // failure.
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 500);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The back icon closes this screen; no other view id is routed here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:break;
        }
    }
}
