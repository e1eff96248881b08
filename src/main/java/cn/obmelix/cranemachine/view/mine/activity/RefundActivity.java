/*
 * Shows a paged list of refund and after-sales records, with pull-to-refresh and pull-up loading.
 * onCreate sets the title, builds the adapter and the refresh layout, then attaches the adapter
 * and the empty-view binding. A refresh waits 500 ms, then loads page 1 and replaces the list; a
 * load-more also waits 500 ms, then fetches the page held in loadmore and appends it. Tapping an
 * item opens the refund detail screen with the item's refund_sn and goods_id.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.SaleReturnListBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.SalReturnAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.jalrilor.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * story: 退款售后页面
 */

public class RefundActivity extends BaseActivity {


  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.refreshLayout)
  public TwinklingRefreshLayout refreshLayout;
  @BindView(R.id.empty_view)
  EmptyView emptyView;

  /**
   * Created in initData, which must run before the adapter is set on the list.
   */
  private SalReturnAdapter mAdapter;
  /**
   * The next page to request on load-more; page 1 comes from refresh. Example: after a refresh it
   * is 2, a non-empty page 2 moves it to 3, and an empty page leaves it at 3.
   */
  private int loadmore = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // tv_title and the other bound fields are used right after this call, so they must already be
    // bound when it returns.
    super.onCreate(savedInstanceState);
    tv_title.setText("退款售后");
    initData();
    initrefresh();
    mRv.setAdapter(mAdapter);
    EmptyRecyclerView.bind(mRv, emptyView);
  }

  @Override
  protected int getLayoutID() {
    return R.layout.activity_refund;
  }

  @OnClick({R.id.iv_back})
  public void onViewClicked(View view) {
    Intent intent = new Intent(getActivity(), OrderActivity.class);
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }

  public void operation(String type, int position) {
  }

  /**
   * 初始化数据
   */
  public void initData() {
    mAdapter = new SalReturnAdapter(this, this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    mRv.setLayoutManager(linearLayoutManager);
    // The list gets its vertical layout manager before the divider helper is given that same
    // manager.
    RecyclerViewUtil.setDefaultDividerlarge(mRv, linearLayoutManager);
    SinaRefreshView headerView = Utils.getRefreshView(this);
    refreshLayout.setHeaderView(headerView);
    refreshLayout.setEnableOverScroll(false);
    refreshLayout.startRefresh();
    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder,
          int position) {
        // The detail screen opens only when Utils.isFastClick() returns true.
        if (Utils.isFastClick()) {
          SaleReturnListBean.BodyBean data = mAdapter.getData().get(position);
          Intent intent = new Intent(RefundActivity.this, SaleReturnDetialActivity.class);
          intent.putExtra("refund_sn", data.getRefund_sn());
          // goods_id is passed as a String, made by concatenating it with an empty string, rather
          // than as a number.
          intent.putExtra("goods_id", data.getGoods_id() + "");
          startActivity(intent);
        }
      }
    });
  }

  /**
   * 刷新数据
   */
  public void refresh() {
    // Always asks for page 1. On success the data replaces the list and loadmore goes back to 2.
    // On either outcome the refresh animation is ended, with a null check on the layout.
    OrderNetWorkHttp.get()
        .getSealReturn(1, new MyOkHttpClient.HttpCallBack<SaleReturnListBean>() {

          @Override
          public void onSuccess(SaleReturnListBean baseBean) {
            mAdapter.setNewData(baseBean.getBody());
            if (refreshLayout != null) {
              refreshLayout.finishRefreshing();
            }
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

  /**
   * 加载更多数据
   */
  private void loadMore() {
    OrderNetWorkHttp.get()
        .getSealReturn(loadmore, new MyOkHttpClient.HttpCallBack<SaleReturnListBean>() {
          @Override
          public void onSuccess(SaleReturnListBean myChildItemBean) {
            // An empty page means nothing more to load; loadmore is left as it is, so the next
            // pull-up asks for the same page again.
            if (myChildItemBean.getBody().isEmpty()
                || myChildItemBean.getBody().size() == 0) {
              showToast("已经加载到底了");
              refreshLayout.finishLoadmore();
            } else {
              mAdapter.appendData(myChildItemBean.getBody());
              // The page counter moves forward only after a non-empty page has been appended.
              loadmore++;
              refreshLayout.finishLoadmore();
            }

          }

          @Override
          public void onFailed(int code, ErrorMsgException e) {
            // Load-more is finished on every failure, but a toast is shown only when the code is
            // 100; other failures are silent.
            refreshLayout.finishLoadmore();
            if (code == 100) {
              showToast(e.getMessage());
            }
          }
        });
  }


  /**
   * 刷新
   */
  private void initrefresh() {
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
        // A Handler made here posts to the current thread's looper, so refresh runs on the UI
        // thread 500 ms after the pull.
        new Handler().postDelayed(new Runnable() {
          public void run() {  //刷新操作放这里
            refresh();
          }
        }, 500);

      }

      @Override
      public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
        new Handler().postDelayed(new Runnable() {
          public void run() {  //加载更多操作放这里
            // Load-more is started on the layout before the request goes out; each response path
            // later ends it with finishLoadmore.
            refreshLayout.startLoadMore();
            loadMore();
          }
        }, 500);

      }

    });

  }
}
