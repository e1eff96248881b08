/*
 * Fragment listing the user's followed booths in a pull-to-refresh list with select-all and batch
 * removal. refresh fetches page 1 and replaces the adapter data, while loadMore fetches later
 * pages and appends them, with loadmore carrying the next page number. The select-all view and the
 * per-item select flags are kept in step: a select-all click pushes its state into every item, and
 * operation recomputes it from the items. Removal joins the selected booth ids, asks for
 * confirmation, calls the server and then restarts the refresh. Loading starts when the fragment
 * becomes visible, or in onViewCreated if first was called earlier.
 */
package cn.obmelix.cranemachine.view.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.AbountStopBean;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.AboutShopAdapter;
import cn.obmelix.cranemachine.view.myview.CommonDialogDao;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class AbountShopFragment extends BaseVpFragment {

    @BindView(R.id.rb_all)
    View rb_all;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private AboutShopAdapter mAdapter;
    /**
     * Next page for loadMore. refresh resets it to 2, and it only advances on a successful load,
     * so a failed page is retried with the same number.
     */
    private int loadmore=2;
    private boolean isFirstLoad = false;

    private String type;
    private String search;


    /**
     * Both values go into the fragment arguments, which Android keeps across re-creation; onCreate
     * reads them back into type and search.
     */
    public static AbountShopFragment newInstance(String argument, String search) {
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putString("ARGUMENT", argument);
        AbountShopFragment contentFragment = new AbountShopFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            search = bundle.getString("search");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_shop;
    }

    @OnClick({R.id.rb_all,R.id.tv_gosmit})
    public void onViewClicked(View view) {
        // mAdapter is created in initData from onViewCreated, so this handler relies on the view
        // having been set up.
        List<AbountStopBean.BodyBean> data = mAdapter.getData();
        switch (view.getId()) {
            case R.id.rb_all:
                // Every item is set to the opposite of the current select-all state, and the view
                // is flipped afterwards. For example, with select-all off, all items become
                // selected and then select-all turns on.
                for (int i = 0; i < data.size(); i++) {
                    if (rb_all.isSelected()){
                        data.get(i).setSelect(false);
                    }else {
                        data.get(i).setSelect(true);
                    }

                }
                if (rb_all.isSelected()){
                    rb_all.setSelected(false);
                }else {
                    rb_all.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_gosmit:
                String str="";
                // Selected booth ids are joined with commas and no trailing separator, so
                // selecting ids 12 and 40 gives "12,40". With nothing selected, str stays empty
                // and the click does nothing.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()){
                        if (str.equals("")){
                            str=str+data.get(i).getBooth_id();
                        }else {
                            str=str+","+data.get(i).getBooth_id();
                        }
                    }
                }
                if (!str.equals("")){
                    if (Utils.isFastClick()){
                        final String finalStr = str;
                        final CommonDialogDao dialog = new CommonDialogDao(getActivity(), "删除关注",
                                "是否确认将选中的项目从关注列表中删除？");
                        dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                // The dialog is dismissed right after the request is started,
                                // without waiting for its result.
                                MineNetWorkHttp.get().getMyaboutShopDelte(finalStr, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean baseBean) {
                                        showToast(baseBean.getMsg());
                                        // Reloads from page 1 so the removed entries drop out, and
                                        // turns select-all off.
                                        refreshLayout.startRefresh();
                                        rb_all.setSelected(false);
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        showToast(e.getMessage());
                                    }
                                });
                                dialog.dismiss();
                            }

                            @Override
                            public void faseCnfirm() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                }
                break;
        }
    }

    private Context context;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        initData();
        initrefresh();
        // isPrepared marks that the views, adapter and listeners exist, and onVisible does nothing
        // until it is set. If first already ran, the initial refresh starts here instead.
        isPrepared = true;
        if(isCurrent){
            refreshLayout.startRefresh();
        }
        EmptyRecyclerView.bind(mRv, emptyView);
    }
    private boolean isPrepared;
    private boolean isCurrent=false;
    @Override
    protected void onVisible() {
        // isVisible comes from the base fragment. The first visible pass goes through firstLoad
        // and later passes refresh directly, so every return to this page reloads page 1.
        if (isPrepared&&isVisible) {
            if(!isFirstLoad) {
                isFirstLoad = true;
                firstLoad();
            } else {
                if(refreshLayout != null){
                    refreshLayout.startRefresh();
                }
            }
        }
    }
    @Override
    public void first(boolean first) {
        // The argument is ignored; this only sets isCurrent, which onViewCreated reads to decide
        // on an immediate refresh.
        isCurrent=true;
    }
    @Override
    protected void onInvisible() {
    }
    private void firstLoad() {
        if(refreshLayout != null){
            refreshLayout.startRefresh();
        }
    }
    public void initData() {
        mAdapter = new AboutShopAdapter(getActivity(),this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mAdapter);
        refreshLayout.setHeaderView(Utils.getRefreshView(getActivity()));
        refreshLayout.setEnableOverScroll(false);

    }

    @Override
    public void refresh() {
        // Always requests page 1 and replaces the adapter data. The null checks skip finishing the
        // refresh when refreshLayout is no longer bound by the time the callback arrives.
        MineNetWorkHttp.get().getMyaboutShop(1, new MyOkHttpClient.HttpCallBack<AbountStopBean>() {
            @Override
            public void onSuccess(AbountStopBean baseBean) {
                mAdapter.setNewData(baseBean.getBody());
                if(refreshLayout != null){
                    refreshLayout.finishRefreshing();
                }
                loadmore=2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
                if(refreshLayout != null){
                    refreshLayout.finishRefreshing();
                }
            }
        });
    }

    private void loadMore() {
        MineNetWorkHttp.get().getMyaboutShop(loadmore, new MyOkHttpClient.HttpCallBack<AbountStopBean>() {
            @Override
            public void onSuccess(AbountStopBean myChildItemBean) {
                // Appends rather than replaces. For example, right after a refresh loadmore is 2,
                // so this success adds page 2 and moves loadmore to 3.
                mAdapter.appendData(myChildItemBean.getBody());
                loadmore++;
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }


    private void initrefresh() {
        // 下拉刷新 上啦加载
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //下拉操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 500);
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                //上啦操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The layout is put into its load-more state before the request, and both
                        // callbacks end that state with finishLoadmore.
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 500);
            }
        });
    }

    /**
     * Only the "select" type is handled, recomputing select-all from the items so it is on only
     * when every item is selected. An empty list also counts as all selected, since 0 equals 0.
     */
    @Override
    public void operation(String type, int position) {
        if (type.equals("select")){
            int num =0;
            List<AbountStopBean.BodyBean> data = mAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()){
                    num++;
                }
            }
            if (num == data.size()){
                rb_all.setSelected(true);
            }else {
                rb_all.setSelected(false);
            }
        }
    }
}
