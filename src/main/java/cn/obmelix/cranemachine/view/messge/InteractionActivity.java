/*
 * Shows a paged list of messages and opens one in a detail screen when tapped. Each resume calls
 * initData, which loads page 1 with 15 items, replaces the adapter data and sets loadmore to 2.
 * Pull-to-refresh repeats that load after 500 ms. Load-more asks for page loadmore, appends the
 * result and advances the counter, so loadmore is the state shared by all three loaders. Tapping a
 * row passes its id, booth id and booth name to InteractionDetialActivity, using UPDATA_STATUS as
 * the request code.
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
import cn.obmelix.cranemachine.modl.bean.LeaveBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.MsInteractionAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class InteractionActivity extends BaseActivity {
    @BindView(R.id.iv_helpe)
    ImageView iv_helpe;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_together)
    LinearLayout ll_together;
    @BindView(R.id.ll_helpe)
    LinearLayout ll_helpe;
    @BindView(R.id.tv_helpe)
    TextView tv_helpe;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    // 屏幕内容布局
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private MsInteractionAdapter mAdapter;
    /**
     * Next page number for load-more: 1 at first, set to 2 after any page-1 load, and raised by
     * one each time a non-empty page is appended.
     */
    private int loadmore=1;
    
    @Override
    protected int getLayoutID() {
        return R.layout.activity_interaction;
    }   
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // The bound views are used right after super.onCreate, so they must already be bound
            // when it returns.
            super.onCreate(savedInstanceState);
            iv_helpe.setImageResource(R.drawable.img_edite);
            tv_helpe.setText("编辑");
            tv_title.setText("在线留言");
            // Sets the stored "numly" value to 0 each time this list is opened.
            PreferenceUtils.putInt("numly",0);
            initrefresh();
            mAdapter = new MsInteractionAdapter(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
            // The edit helper set up above is hidden here, so its icon and text never show on this
            // screen.
            ll_helpe.setVisibility(View.GONE);


        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The row opens only when Utils.isFastClick() returns true; otherwise the tap is
                // dropped.
                if (!Utils.isFastClick()) {
                    return;
                }
                LeaveBean.BodyBean model = mAdapter.getItem(position);
                Intent intent=new Intent(getActivity(), InteractionDetialActivity.class);
                intent.putExtra("id",model.getId());
                // The booth id has "" appended so it travels as a String, which matches
                // getStringExtra("boothid") in the detail screen.
                intent.putExtra("boothid",model.getBooth_id()+"");
                intent.putExtra("name",model.getBooth_name());
                startActivityForResult(intent,UPDATA_STATUS);

            }
        });
    }

    /**
     * Request code passed to startActivityForResult when a message is opened.
     */
    public static final int  UPDATA_STATUS=1;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen. The list is reloaded
        // from page 1 and any appended pages are replaced.
        initData();
    }

    private void initData() {
        // On success the adapter data is replaced and loadmore points to page 2. On failure only a
        // toast shows, and the list keeps its old content.
        MessgeNetWorkHttp.get().getLeave(1, 15, new MyOkHttpClient.HttpCallBack<LeaveBean>() {
            @Override
            public void onSuccess(LeaveBean messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.getBody());
                loadmore=2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

                ToastUtil.show(getActivity(),e.getMessage());
            }
        });

    }

    private void refresh() {

        MessgeNetWorkHttp.get().getLeave(1, 15, new MyOkHttpClient.HttpCallBack<LeaveBean>() {
            @Override
            public void onSuccess(LeaveBean messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.getBody());
                loadmore=2;
                // Ends the pull-down indicator. onFailed ends it too, so the header does not stay
                // open after an error.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if(refreshLayout!=null){
                  refreshLayout.finishRefreshing();
                  }
                ToastUtil.show(getActivity(),e.getMessage());

            }
        });

    }
    private void loadMore() {
        // Example: after a page-1 load loadmore is 2, so this asks for page 2. If it returns items
        // they are appended and loadmore becomes 3. An empty page shows the new_data string and
        // leaves loadmore at 2, so the next pull asks for page 2 again.
        MessgeNetWorkHttp.get().getLeave(loadmore, 15, new MyOkHttpClient.HttpCallBack<LeaveBean>() {
            @Override
            public void onSuccess(LeaveBean messageCenterBean) {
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
                 // Both listeners wait 500 ms through a Handler on the current thread's looper
                 // before sending the request.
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
                           // The layout's startLoadMore is called just before the request. Every
                           // callback in loadMore then calls finishLoadmore.
                           refreshLayout.startLoadMore();
                            loadMore();
                        }
                   },500);
              }
       });
    };

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }


}
