/*
 * Lists browsing history grouped by day, with pull-to-refresh, paged loading, select-all and
 * deletion. refresh requests page 1 and replaces the adapter data with BrowsTypeBean groups, each
 * holding a month-and-day label and that day's records. loadMore requests page loadmore and groups
 * it the same way: when its first day matches the last shown group it joins that group, and the
 * other days are appended as new groups. Grouping assumes records of one day arrive next to each
 * other, since every label change starts a new group. Selection is kept per group, and submitting
 * deletes every record of the selected groups and then reloads page 1.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.BroawsBean;
import cn.obmelix.cranemachine.modl.bean.BrowsTypeBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.BrowsAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrowsefootprintsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Next page for loadMore: set to 2 once page 1 loads, and incremented after each non-empty
     * page.
     */
    private int loadmore=1;
    private BrowsAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("浏览足迹");
        initData();
        initrefresh();
        EmptyRecyclerView.bind(mRv,emptyView);
    }
    @Override
    protected int getLayoutID() {
        return R.layout.activity_browsefootprints;
    }

    public void initData() {
        mAdapter = new BrowsAdapter(this,this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setHeaderView(Utils.getRefreshView(this));
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.startRefresh();
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener1(new BrowsAdapter.OnItemClickListener1() {
            @Override
            public void setOnItemClickListener(BroawsBean.BodyBean bean) {
                // The booth id is concatenated with "" to turn it into text, and it goes to
                // Main2Activity.goToRoom together with the record's goods_commonid.
                String id = bean.getBooth_id() + "";
                if (id != null && id.equals("")) {

                }
                Main2Activity.goToRoom(id + "", false, "goods", getActivity(), bean.getGoods_commonid() + "");
            }
        });
    }
    public void refresh(){
        MineNetWorkHttp.get().getBrows(1, new MyOkHttpClient.HttpCallBack<BroawsBean>() {
            @Override
            public void onSuccess(BroawsBean baseBean) {
                String time="";
                // Formats with the device's default time zone, so day boundaries and labels follow
                // the device clock settings.
                SimpleDateFormat sdf = new SimpleDateFormat( "MM月dd日" );
                Date date=new Date();
                List<BrowsTypeBean> mList=new ArrayList<>();
                BrowsTypeBean bean=null;
                List<BroawsBean.BodyBean> list=null;
                for (int i=0;i<baseBean.getBody().size();i++){
                    BroawsBean.BodyBean bs=baseBean.getBody().get(i);
                    // browse_time is in seconds; multiplying by 1000L uses long arithmetic, so for
                    // example 1600000000 s becomes 1600000000000 ms without int overflow.
                    date.setTime(bs.getBrowse_time()*1000L);
                    String times1=sdf.format(date);
                    // The first record sets the current label, so it always takes the same-day
                    // branch and opens the first group.
                    if (i==0){
                        time=times1;
                    }
                    //判断日期
                    if (times1!=null&&time.equals(times1)){//同一天
                        // A null list means no group is open, so one is started with this record's
                        // label.
                        if (list==null){
                            bean=new BrowsTypeBean();
                            bean.setTime(times1);
                            list=new ArrayList<>();
                        }
                        list.add(bs);
                        //最后一条
                        if (i==baseBean.getBody().size()-1){
                            bean.setList(list);
                            mList.add(bean);
                            list=null;
                            bean=null;
                        }
                    }else {

                        time=times1;
                        // On a label change the open group is added first, then a new group starts
                        // for this record.
                        if (bean!=null) {
                            bean.setList(list);
                            mList.add(bean);
                            list=null;
                            bean=null;
                        }

                            if (list==null){
                                bean=new BrowsTypeBean();
                                bean.setTime(times1);
                                list=new ArrayList<>();
                            }
                        list.add(bs);
                        if (i==baseBean.getBody().size()-1){
                            bean.setList(list);
                            mList.add(bean);
                            list=null;
                            bean=null;
                        }
                    }
                }
                int size = mList.size();
                // Replaces all shown groups with the freshly grouped page 1.
                mAdapter.setNewData(mList);
                if (refreshLayout!=null){
                    refreshLayout.finishRefreshing();
                }
                loadmore=2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure the shown groups and loadmore stay as they were.
                showToast(e.getMessage());
                if (refreshLayout!=null){
                    refreshLayout.finishRefreshing();
                }
            }
        });
    }
    public void select(int i){
        // The select-all icon turns on only when every group is selected. With no groups, 0 equals
        // 0, so it turns on.
        List<BrowsTypeBean> data = mAdapter.getData();
        int size=0;
        for (int s=0;s<data.size();s++){
            if (data.get(s).isSelect()){
                size++;
            }
        }


        if (size==data.size()){
            iv_select.setSelected(true);
        }else  {
            iv_select.setSelected(false);
        }
    }


    private void loadMore(){
        MineNetWorkHttp.get().getBrows(loadmore, new MyOkHttpClient.HttpCallBack<BroawsBean>() {
            @Override
            public void onSuccess(BroawsBean baseBean) {
                // An empty page stops with a toast; loadmore is not advanced, so the next pull
                // asks for the same page again.
                if (baseBean.getBody().isEmpty()||baseBean.getBody().size()==0){
                    showToast("已经加载到底了");
                    refreshLayout.finishLoadmore();
                }else {
                    String time="";
                    SimpleDateFormat sdf = new SimpleDateFormat( "MM月dd日" );
                    Date date=new Date();
                    List<BrowsTypeBean> mList=new ArrayList<>();
                    BrowsTypeBean bean=null;
                    List<BroawsBean.BodyBean> list=null;
                    for (int i=0;i<baseBean.getBody().size();i++){
                        BroawsBean.BodyBean bs=baseBean.getBody().get(i);
                        date.setTime(bs.getBrowse_time()*1000L);
                        String times1=sdf.format(date);
                        // With nothing shown, the first record starts grouping as in refresh.
                        if (i==0&&mAdapter.getData().isEmpty()){
                            time=times1;
                        }else if (i==0){
                            // With groups already shown, the first
                            // record picks up the last shown group and its list, so records of
                            // that day are added straight into the displayed group.
                            bean=mAdapter.getData().get(mAdapter.getData().size()-1);
                            time=bean.getTime();
                            list=bean.getList();
                        }
                        //判断日期
                        if (times1!=null&&time.equals(times1)){//同一天
                            if (list==null){
                                bean=new BrowsTypeBean();
                                bean.setTime(times1);
                                list=new ArrayList<>();
                            }
                            list.add(bs);
                            //最后一条
                            if (i==baseBean.getBody().size()-1){
                                // If the last shown group has this label, the records were added
                                // straight into its list, so a redraw is enough. Otherwise the
                                // group is new and is queued for appending.
                                BrowsTypeBean browsTypeBean = mAdapter.getData().isEmpty() ? null : mAdapter.getData().get(mAdapter.getData().size() - 1);
                                if (browsTypeBean != null && browsTypeBean.getTime().equals(time)) {
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    bean.setList(list);
                                    mList.add(bean);
                                }

                                list=null;
                                bean=null;
                            }
                        }else {
                            if (bean!=null) {
                                // Same check at a label change, so a merged shown group is never
                                // appended a second time. Shown [..., A] and page A, A, B: both A
                                // records join the shown group, the change skips re-adding it, and
                                // only B is appended.
                                BrowsTypeBean browsTypeBean = mAdapter.getData().isEmpty() ? null : mAdapter.getData().get(mAdapter.getData().size() - 1);
                                if (browsTypeBean != null && browsTypeBean.getTime().equals(time)) {

                                }else {
                                    bean.setList(list);
                                    mList.add(bean);
                                }
                                list=null;
                                bean=null;
                            }
                            // The label moves on only after the previous group is settled, because
                            // the check above compares against the old label.
                            time=times1;
                            if (list==null){
                                bean=new BrowsTypeBean();
                                bean.setTime(times1);
                                list=new ArrayList<>();
                            }
                            list.add(bs);
                            if (i==baseBean.getBody().size()-1){
                                bean.setList(list);
                                mList.add(bean);
                                list=null;
                                bean=null;
                            }
                        }
                    }
                    // Only new groups are appended; records merged into the last shown group are
                    // already in its list.
                    mAdapter.appendData(mList);
                    // The page counter advances only after a non-empty page has been merged.
                    loadmore++;
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }
    private void initrefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh and load-more both wait 500 ms before sending their request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 500);


            }
        });
    }
    @OnClick({R.id.iv_back, R.id.tv_gosmit, R.id.rb_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gosmit:
                List<BrowsTypeBean> data = mAdapter.getData();
                // Builds a comma-separated list of goods_commonid from every record in the
                // selected groups, for example "11,12". Selection is per group, so a whole day is
                // deleted at once.
                String ids="";
                for (int s=0;s<data.size();s++){
                    if (data.get(s).isSelect()){
                        for (int i=0;i<data.get(s).getList().size();i++){
                            if (ids.equals("")){
                                ids=ids+ data.get(s).getList().get(i).getGoods_commonid();
                            }else {
                                ids=ids+","+ data.get(s).getList().get(i).getGoods_commonid();
                            }
                        }
                    }
                }
                // An empty string means no group is selected, or the selected groups hold no
                // records, so no request is sent.
                if (ids.equals("")){
                    showToast("未选择记录");
                }else {
                    if (Utils.isFastClick()) {
                        MineNetWorkHttp.get().deleteBrows(ids, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                            @Override
                            public void onFailed(int code, ErrorMsgException fe) {
                                showToast(fe.getMessage());
                            }

                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                // The list is loaded again, without the deleted records.
                                showToast(baseBean.getMsg());
                                refresh();
                            }
                        });
                    }



                }
                break;
            case R.id.rb_all://全选和全不选
                List<BrowsTypeBean> datas = mAdapter.getData();
                // Reads the icon state before flipping it below, so every group and the icon end
                // up in the same new state.
                for (int i=0;i<datas.size();i++){
                    if (iv_select.isSelected()){
                        datas.get(i).setSelect(false);
                    }else {
                        datas.get(i).setSelect(true);
                    }
                }
                if(iv_select.isSelected()){
                    iv_select.setSelected(false);
                }else {
                    iv_select.setSelected(true);
                }

                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
