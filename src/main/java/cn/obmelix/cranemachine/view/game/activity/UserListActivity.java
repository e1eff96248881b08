/*
 * Lists the audience of one room, identified by the "booth_id" extra, in a pull-to-refresh list.
 * getDatas fetches a page from GameProto. A refresh replaces the adapter's data, a load-more
 * appends to it, and mCurrentPage records the last page that arrived. Tapping a row opens
 * UserInformationActivity for that row's user_id.
 */
package cn.obmelix.cranemachine.view.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.AudienceListBean;
import cn.obmelix.cranemachine.view.adapter.UserlistAdapter;
import cn.obmelix.cranemachine.view.game.GameProto;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.http.protocol.HttpProtocol;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.TitleBar;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class UserListActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.twinkLy)
    TwinklingRefreshLayout mTwinkLy;

    /**
     * The room id from the "booth_id" extra, sent with every page request.
     */
    private String mRoomId;
    /**
     * The last page loaded successfully; it is 0 until the first load and is not touched by
     * failures.
     */
    int mCurrentPage;
    UserlistAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);

        // The key must match the one newIntent writes.
        mRoomId = getIntent().getStringExtra("booth_id");

        initRecyclerView();

        // The first page is requested directly, as a refresh, rather than through the refresh
        // layout.
        getDatas(true);
    }

    public static Intent newIntent(Activity activity, String roomId) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra("booth_id", roomId);
        return intent;
    }

    private void initRecyclerView() {

        mAdapter = new UserlistAdapter(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Position indexes the adapter's data, so the clicked item's user_id picks the
                // profile to open.
                AudienceListBean.DataBean item = mAdapter.getItem(position);
                startActivity(UserInformationActivity.newIntent(getActivity(), item.user_id));
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.end_pink_blue, R.color.start_pink);
        mTwinkLy.setHeaderView(header);
        mTwinkLy.setFloatRefresh(true);
        mTwinkLy.setEnableOverScroll(false);
        mTwinkLy.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getDatas(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getDatas(false);
            }
        });
    }

    /**
     * OnRefresh decides both the page number and, in the callback, whether to replace or append;
     * the anonymous callback captures it, so it must stay effectively final.
     */
    public void getDatas(boolean OnRefresh) {
        // Refresh requests page 1, and each load-more requests the next; the page is kept once it
        // loads. Example: refresh, then two load-mores, gives 1, 2, 3; another refresh goes back to 1.
        final int page = OnRefresh ? 1 : (mCurrentPage + 1);
        GameProto.get().getAudienceList(mRoomId, page, new HttpProtocol.Callback<AudienceListBean>() {
            @Override
            public void onSuccess(AudienceListBean result) {
                // Saving the page only here means a failed load-more leaves mCurrentPage
                // unchanged, so the next load-more asks for the same page again.
                mCurrentPage = page;
                if (OnRefresh) {
                    mAdapter.setNewData(result.data);
                    mTwinkLy.finishRefreshing();
                } else {
                    mAdapter.appendData(result.data);
                    mTwinkLy.finishLoadmore();
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException errorMsgException) {
                // Either indicator may be running, so both are ended on failure.
                mTwinkLy.finishRefreshing();
                mTwinkLy.finishLoadmore();
            }
        });
    }
}
