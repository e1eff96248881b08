/*
 * Shows a two-column grid of discounted goods, fetched twenty per page, with pull-to-refresh,
 * load-more and a sort popup. onCreate reads the arguments packed by newInstance, and onCreateView
 * sets up the views. Loading waits until the fragment is both prepared and visible, or has been
 * flagged current through first(). Every refresh and load-more goes through getData, which keeps
 * the page counter in mCurrentPage and sends the chosen sort clause in orderby. Picking a sort row
 * updates list, select and orderby, then reloads from page one.
 */
package cn.obmelix.cranemachine.view.messge.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.NextBean;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.DiscountDetialRvAdapter;
import cn.obmelix.cranemachine.view.adapter.ZhpxLvAdapter;
import cn.obmelix.cranemachine.view.messge.DiscountDetialActivity;
import cn.obmelix.cranemachine.view.myview.MyListView;
import cn.obmelix.cranemachine.view.myview.SingleFlowPopuwindow;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class DiscountDetialFragment extends BaseVpFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_zhpx)
    LinearLayout ll_zhpx;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ll_condition)
    LinearLayout ll_condition;
    @BindView(R.id.iv_px)
    ImageView iv_px;
    @BindView(R.id.tv_zhpx)
    TextView tv_zhpx;
    @BindView(R.id.rl_binar)
    View rl_binar;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.ll_jgqj)
    LinearLayout ll_jgqj;
    private DiscountDetialRvAdapter mHomeAdapter;
    /**
     * Filled from the arguments in onCreate: type from ARGUMENT, gc_id from search, id from id and
     * typ from type; getData sends id, typ and gc_id.
     */
    private String type;
    private String gc_id;
    private  String id;
    private String typ;
    /**
     * isPrepared turns true only after onCreateView has set up the views. isFirstLoad makes the
     * first visible pass start a load and later passes refresh. isCurrent is set by first() so
     * that a fragment already current when its view is built refreshes at once.
     */
    private boolean isPrepared;
    private boolean isFirstLoad = false;
    private boolean isCurrent = false;
    /**
     * Glide request builder with a placeholder and full disk caching, rebuilt in each
     * onCreateView.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * Index into list of the row currently checked in the sort popup; reset to the first row with
     * each new view.
     */
    private int select;
    private List<TypeItem> list;

    /**
     * Sort clause sent with each request; it stays null until a row is picked, and picking the
     * first row sets it to an empty string.
     */
    private String orderby;



    /**
     * Sort popup, created on the first tap and reset to null with each new view, so it is rebuilt
     * against that view's widgets.
     */
    public SingleFlowPopuwindow pw;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException for any other host, so this fragment can only be attached to a
        // DiscountDetialActivity.
        activity=(DiscountDetialActivity)context;
    }

    @Override
    protected void onVisible() {
        // The first pass where the views exist and the inherited visibility flag is set starts the
        // initial refresh; each later pass refreshes again.
        if(isPrepared&&isVisible){
            if (!isFirstLoad) {
                isFirstLoad = true;
                firstLoad();
            }else if(mRefreshLayout!=null){
                mRefreshLayout.startRefresh();
            }
        }
    }

    @Override
    public void refresh() {
        if(mRefreshLayout!=null){
            mRefreshLayout.startRefresh();
        }
    }
    @Override
    public void first(boolean is) {
        isCurrent=true;
    }
    @Override
    protected void onInvisible() {

    }

    private void firstLoad(){
        if(mRefreshLayout != null ){
            mRefreshLayout.startRefresh();
        }
    }
    private DiscountDetialActivity activity;
    /**
     * Packs the four values under fixed keys that onCreate reads back; search is stored into gc_id
     * and type into typ.
     */
    public static DiscountDetialFragment newInstance(String arg, String search,String id,String type) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGUMENT", arg);
        bundle.putString("search", search);
        bundle.putString("id", id);
        bundle.putString("type", type);
        DiscountDetialFragment contentFragment = new DiscountDetialFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            gc_id = bundle.getString("search");
            id = bundle.getString("id");
            typ = bundle.getString("type");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right below, so they must be set by the time super.onCreateView
        // returns; gc_id must be non-null or equals throws.
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        if (gc_id.equals("0")){
            rl_binar.setVisibility(View.GONE);
        }else{
            rl_binar.setVisibility(View.GONE);
        }
        iv_px.setSelected(false);
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        select=0;
        pw=null;
        orderby=null;
        // Five sort rows: the first is checked (typeId 1) and has an empty value, and each other
        // row carries a column and a direction as the server sort clause.
        list=new ArrayList<>();
        list.add(new TypeItem(1,"综合排序",""));
        list.add(new TypeItem(0,"价格递减","goods_price desc"));
        list.add(new TypeItem(0,"价格递增","goods_price asc"));
        list.add(new TypeItem(0,"销量递减","goods_salenum desc"));
        list.add(new TypeItem(0,"销量递增","goods_salenum asc"));
        ll_jgqj.setVisibility(View.GONE);
        initData();
        // Set only after initData, so onVisible cannot start a refresh before the adapter and
        // refresh listener exist.
        isPrepared=true;
        // Covers first() having been called before this view was built.
        if (isCurrent){
        mRefreshLayout.startRefresh();}
        return rootView;
    }

    private void initData() {
        // GridLayoutManager is a subclass of LinearLayoutManager, which is why the declared type
        // accepts it.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(layoutManager);
        int spacing = (int) getResources().getDimensionPixelSize(R.dimen.normal_30dp);
        mHomeAdapter = new DiscountDetialRvAdapter(this,getActivity());
        mHomeAdapter.setOnItemClickListener1(new DiscountDetialRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position,int type) {
                // The position indexes the adapter's current data, so it reflects the latest
                // setNewData or appendData.
                NextBean.BodyBean bodyBean = mHomeAdapter.getData().get(position);
                String id=bodyBean.getBooth_id()+"";
                if(id!=null&&id.equals("")){
                }
                // Opens the room using the item's booth id as a string, together with its goods
                // common id.
                Main2Activity.goToRoom(id,false,"goods",getActivity(),bodyBean.getGoods_commonid());
            }
        });
        mRecyclerView.setAdapter(mHomeAdapter);
        mRefreshLayout.setHeaderView(Utils.getRefreshView(getActivity()));
        mRefreshLayout.setEnableOverScroll(false);
        // Pulling down reloads page one; pulling up at the end asks for the next page.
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
        mRefreshLayout.setTargetView(mRecyclerView);
        // Ties the empty view to the list so it shows when the adapter has no items.
        EmptyRecyclerView.bind(mRecyclerView,emptyView);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_next_page;
    }



    @OnClick(R.id.ll_zhpx)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhpx:
                // Marks the sort arrow as open; only picking a row clears it again.
                iv_px.setSelected(true);
                if (pw == null) {
                    // The popup is built once per view and reused, and list and select are fields,
                    // so the checked row survives reopening.
                    final View pwView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popw_zhpx, null);
                    final MyListView lv_zhpx = (MyListView) pwView.findViewById(R.id.lv_zhpx);
                    list.get(select).setTypeId(1);
                    final ZhpxLvAdapter adapter = new ZhpxLvAdapter(list, getActivity());
                    lv_zhpx.setAdapter(adapter);
                    // The height is list.size()*45 in dp (unit 1 is COMPLEX_UNIT_DIP), so five
                    // rows give 225dp, converted to pixels for this screen.
                    pw = new SingleFlowPopuwindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) TypedValue.applyDimension(1, list.size()*45,
                                    getResources().getDisplayMetrics()), true);
                    // 设置点击menu以外其他地方以及返回键退出
                    pw.setOutsideTouchable(true);
                    pw.setBackgroundDrawable(new BitmapDrawable());

                    // Drops the popup directly under the condition bar, with zero vertical offset.
                    pw.showAsDropDown(ll_condition, 0, (int) TypedValue
                            .applyDimension(1, 0, getResources().getDisplayMetrics()));
                    lv_zhpx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Example: tapping row 2 sets orderby to goods_price asc, unchecks the
                            // old row at select, checks row 2, sets select to 2, and reloads page
                            // one with that sort.
                            orderby = list.get(position).getValue();
                            list.get(select).setTypeId(0);
                            list.get(position).setTypeId(1);
                            select = position;
                            adapter.notifyDataSetChanged();
                            iv_px.setSelected(false);
                            tv_zhpx.setText(list.get(position).getTypeName());
                            getData(true);
                            pw.dismiss();
                        }
                    });
                } else {
                    pw.showAsDropDown(ll_condition, 0, (int) TypedValue
                            .applyDimension(1, 0, getResources().getDisplayMetrics()));
                }
                break;
        }
    }



    private void getData(final boolean pullDown) {
        // The page advances before the request, and a load-more that fails or comes back empty
        // rolls it back.
        mCurrentPage = pullDown ? 1 : mCurrentPage+1;
        // Sends id, typ, gc_id, the sort clause, an empty string, the page number and a page size
        // of 20.
        MessgeNetWorkHttp.get().getDiscountDetial(id,typ,gc_id,orderby,"",mCurrentPage+"","20", new MyOkHttpClient.HttpCallBack<NextBean>() {
            @Override
            public void onSuccess(NextBean indexListBean) {
                // A pull-down replaces the whole list with the returned body and pins the page
                // back to 1.
                if (pullDown) {
                    mHomeAdapter.setNewData(indexListBean.getBody());
                    mRefreshLayout.finishRefreshing();
                    mCurrentPage = 1;
                }else {
                    // Example: on page 3 a load-more asks for page 4; an empty body shows a toast
                    // and steps back to 3, so the next pull asks for 4 again.
                    if(indexListBean.getBody()==null||indexListBean.getBody().size()==0) {
                        ToastUtil.show(App.getContext(),getResources().getString(R.string.new_data));
                        mRefreshLayout.finishLoadmore();
                        mCurrentPage--;
                        return;
                    }
                    mHomeAdapter.appendData(indexListBean.getBody());
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // Skipped when the views are already unbound; otherwise the matching animation
                // stops, and a failed load-more gives back its page.
                if (mRefreshLayout!=null){
                    if (pullDown){
                        mRefreshLayout.finishRefreshing();
                    }else {
                        mCurrentPage--;
                        mRefreshLayout.finishLoadmore();
                    }
                }
            }

        });
    }

    /**
     * Current page; it starts at the int default of 0 until the first pull-down sets it to 1.
     */
    int mCurrentPage;
}
