/*
 * Shows the processing history of one help request, identified by the re_id extra, as a list, and
 * lets the user add a follow-up question. The first load and every pull-down refresh go through
 * getData(true), which fetches the entries for re_id and replaces what the adapter holds. The
 * follow-up button opens MineProblemContinueActivity for a result, passing the same re_id. When
 * that screen reports a successful submission, onActivityResult starts a refresh so the new entry
 * appears.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.HelpeDetialBean;
import cn.obmelix.cranemachine.modl.bean.NewNotice;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.HelpeDetialAdapter;
import cn.obmelix.cranemachine.view.adapter.MarqueeAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MineProbleDetilsActivity extends BaseActivity {

    @BindView(R.id.rv_searchnext)
    RecyclerView rv_searchnext;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    private HelpeDetialAdapter mHomeAdapter;
    private MarqueeAdapter<NewNotice> mMarqueeAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    int mCurrentPage;
    /**
     * Request id, read once in onCreate; it is used for every detail fetch and is forwarded to the
     * follow-up screen.
     */
    private String  re_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("问题处理进程");
        re_id=getIntent().getStringExtra("re_id");
        mHomeAdapter = new HelpeDetialAdapter(this);
        rv_searchnext.setAdapter(mHomeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_searchnext.setLayoutManager(layoutManager);

        mRefreshLayout.setHeaderView(Utils.getRefreshView(this));
        mRefreshLayout.setEnableOverScroll(false);
        // Paging is off on this screen; the list comes as a whole from the refresh request.
        mRefreshLayout.setEnableLoadmore(false);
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
        // Initial fetch; later reloads come from a pull-down or from onActivityResult.
        getData(true);
        mRefreshLayout.setTargetView(rv_searchnext);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mine_proble_detils;
    }

    @OnClick({R.id.iv_back, R.id.tv_next_problem})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next_problem:
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(MineProbleDetilsActivity.this, MineProblemContinueActivity.class);
                    intent.putExtra("re_id", re_id);
                    // onActivityResult matches this request code. The follow-up screen sets
                    // Utils.MINEPROBLEMCONTINUEACTIVITYCODE as its result only after the server
                    // accepts the question.
                    startActivityForResult(intent, Utils.MINEPROBLEDETILSACTIVITYCODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the pull-down path sends a request. It loads the entries for re_id, replaces the list,
     * and ends the refresh header whether the request succeeds or fails.
     */
    private void getData(boolean pullDown) {
        if (pullDown) {
            MineNetWorkHttp.get().getHelpeDetial(re_id, new MyOkHttpClient.HttpCallBack<HelpeDetialBean>() {
                @Override
                public void onSuccess(HelpeDetialBean newNoticeBean) {
                    mHomeAdapter.setNewData(newNoticeBean.getBody());
                    mRefreshLayout.finishRefreshing();
                }

                @Override
                public void onFailed(int errCode, ErrorMsgException e) {
                    // A failure leaves the current list in place and only shows the server
                    // message.
                    ToastUtil.show(App.getContext(), e.getMessage());
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefreshing();
                    }
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. The request code shows the reply comes from the follow-up screen,
        // and the result code is set there only on a successful submission, so a back press or a
        // failed submit does not reload.
        if (requestCode == Utils.MINEPROBLEDETILSACTIVITYCODE && resultCode == Utils.MINEPROBLEMCONTINUEACTIVITYCODE) {
            if (mRefreshLayout != null) {
                // Starting the refresh makes the layout call onRefresh, which runs getData(true)
                // and reloads the list.
                mRefreshLayout.startRefresh();
            }
        }
    }
}
