/*
 * Shows a paged list of help entries with pull-to-refresh and load-more. onCreate builds the list
 * and its adapter, hooks the refresh layout's two callbacks to getData and starts a refresh, which
 * loads page 1. getData keeps the page number in mCurrentPage. On success it replaces the list for
 * a refresh or appends for a load-more, then ends the matching refresh animation. Tapping a row
 * opens the detail screen with that row's id; the add button opens the feedback screen, and a
 * matching result from that screen triggers a fresh reload.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.HelpeBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.HelpervAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class MimeProblemActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tablayout_video)
    TabLayout tablayout_video;
    @BindView(R.id.rv_searchnext)
    RecyclerView rv_searchnext;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private HelpervAdapter mHomeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_title.setText("问题与反馈");
        mHomeAdapter = new HelpervAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        rv_searchnext.setLayoutManager(layoutManager);
        mHomeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // A row tap passes only when Utils.isFastClick() returns true, the same check that
                // guards the buttons in onClick.
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(MimeProblemActivity.this,MineProbleDetilsActivity.class);
                    // The id is turned into a String by concatenation, so the detail screen must
                    // read "re_id" as a string extra.
                    intent.putExtra("re_id",""+mHomeAdapter.getData().get(position).getId());
                    startActivity(intent);
                }
            }
        });
        rv_searchnext.setAdapter(mHomeAdapter);

        mRefreshLayout.setHeaderView(Utils.getRefreshView(this));
        mRefreshLayout.setEnableOverScroll(false);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
          @Override
          public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            getData(true);
          }

          @Override
          public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            getData(false);
          }
        });

        // 开始刷新
        mRefreshLayout.startRefresh();

        mRefreshLayout.setTargetView(rv_searchnext);
        EmptyRecyclerView.bind(rv_searchnext, emptyView);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mime_problem;
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onClick(View view) {
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_add:
                    Intent intent = new Intent(this, SuggestionFeedbackActivity.class);
                    // Started for a result so that this activity learns whether feedback was
                    // added.
                    startActivityForResult(intent, Utils.MIMEPROBLEMACTIVITYCODE);
                    break;
            }
        }
    }

    /**
     * Starts at 0 and holds the last page requested. getData sets it before each request and steps
     * it back when a load-more fails or returns empty.
     */
    int mCurrentPage;  // 当前页数

    private void getData(final boolean isup) {
        // Example: a refresh sets it to 1 and the next load-more to 2; if page 2 is empty or fails
        // it goes back to 1, so the following load-more asks for page 2 again.
        mCurrentPage = isup ? 1 : (mCurrentPage + 1);

        MineNetWorkHttp.get().getHelpeIndex(mCurrentPage,new MyOkHttpClient.HttpCallBack<HelpeBean>() {
                @Override
                public void onSuccess(HelpeBean helpeBean) {
                    List<HelpeBean.BodyBean> bodyBeans = helpeBean.getBody();

                    // A refresh passes the returned list to setNewData even when it is empty or
                    // null; only load-more treats an empty list as having no more data.
                    if (isup) {
                        mHomeAdapter.setNewData(bodyBeans);
                        mRefreshLayout.finishRefreshing();
                    } else { // 正在加载更多
                        // A null or empty page means there is no more data. The user gets the
                        // R.string.new_data toast, and the page number is undone so the same page
                        // is asked for next time.
                        if (bodyBeans == null || bodyBeans.size() == 0) {
                            ToastUtil.show(getActivity(), getResources().getString(R.string.new_data));
                            // 页码回退
                            mCurrentPage--;
                            mRefreshLayout.finishLoadmore();
                            return;
                        }
                        mHomeAdapter.appendData(bodyBeans);
                        mRefreshLayout.finishLoadmore();
                    }
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    ToastUtil.show(getActivity(), e.getMessage());
                    // 结束刷新
                    if (mRefreshLayout != null) {
                        if (isup) {
                            mRefreshLayout.finishRefreshing();
                        } else {
                            mRefreshLayout.finishLoadmore();
                            // A failed refresh leaves the page number at 1, so the next load-more
                            // still asks for page 2.
                            mCurrentPage--;
                        }
                    }
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply from the feedback screen with MIMEPROBLEMACTIVITYADDCODE restarts the refresh
        // and reloads from page 1; any other result leaves the list untouched.
        if (requestCode == Utils.MIMEPROBLEMACTIVITYCODE){
            if (resultCode ==  Utils.MIMEPROBLEMACTIVITYADDCODE){
                if (mRefreshLayout !=null){
                    mRefreshLayout.startRefresh();
                }
            }

        }
    }
}
