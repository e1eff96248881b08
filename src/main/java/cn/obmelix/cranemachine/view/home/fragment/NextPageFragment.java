/*
 * Shows one goods category as a two-column grid that pages through results from
 * CommonProto.classGoods, with a sort popup, a minimum/maximum price filter and, only when gc_id
 * is "0", a banner of pictures above the list. Every load goes through getData. A pull-down
 * refresh or any filter change calls getData(true), which asks for page 1 and replaces the list. A
 * load-more gesture calls getData(false), which asks for the next page and appends it. The
 * category ids come from newInstance arguments, which onCreate reads before onCreateView uses
 * them. Visibility callbacks from BaseVpFragment start a refresh once onCreateView has set
 * isPrepared.
 */
package cn.obmelix.cranemachine.view.home.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.bean.HomeBean;
import cn.obmelix.cranemachine.modl.bean.NextBean;
import cn.obmelix.cranemachine.modl.bean.PicktureBean;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.NextPageRvAdapter;
import cn.obmelix.cranemachine.view.adapter.ZhpxLvAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.home.HomeBannerDetailActivity;
import cn.obmelix.cranemachine.view.home.NextPageActivity;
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
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging state (mCurrentPage) and the filter state (orderby, select, the price fields) live on
 * the fragment. getData reads them at the moment it sends each request.
 */
public class NextPageFragment extends BaseVpFragment {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Stays false until onVisible first runs with a prepared view. After that, each later visible
     * event starts a refresh instead.
     */
    private boolean isFirstLoad = false;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private NextPageRvAdapter mHomeAdapter;
    /**
     * This is the 1-based page of the last request. A pull-down sets it to 1, a load-more adds 1,
     * and a failed load-more takes the 1 back off.
     */
    int mCurrentPage;
    @BindView(R.id.iv_noone)
    ImageView iv_noone;
    /**
     * These are the banner items from the last successful getPicList call, and they stay null
     * until then. The banner click listener indexes into this list by position.
     */
    private List<HomeBean.BodyBean.PicListBean> mSlide;
    /**
     * onCreateView sets this to true once the list, adapter and refresh listener are in place.
     * Before that, onVisible ignores visibility changes.
     */
    private boolean isPrepared;

    /**
     * gc_id is stored under the key "search" and read back under the same key in onCreate, so the
     * keys here and there must stay in step.
     */
    public static NextPageFragment newInstance(String type, String gc_id, String parent_gc_id) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGUMENT", type);
        bundle.putString("search", gc_id);
        bundle.putString("parent_gc_id", parent_gc_id);
        NextPageFragment contentFragment = new NextPageFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private NextPageActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a NextPageActivity; otherwise the cast throws ClassCastException while
        // the fragment attaches.
        activity = (NextPageActivity) context;
    }

    private String gc_id;
    private String type;
    private String parent_gc_id;
    /**
     * Holds the value of the chosen sort item, which getData sends as is. It is null until the
     * user picks an item, and "" after the default item is picked.
     */
    private String orderby;
    /**
     * Holds the index in list of the sort item whose typeId is 1. The popup's click handler moves
     * that mark from this index to the new one.
     */
    private int select;
    private List<TypeItem> list;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // When there are no arguments, type, gc_id and parent_gc_id all stay null.
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            gc_id = bundle.getString("search");
            parent_gc_id = bundle.getString("parent_gc_id");
        }
    }

    @Override
    protected void onVisible() {
        // Both flags are required, so visibility events that come before the view exists are
        // ignored. The first event with a prepared view loads through firstLoad. Each later one
        // starts a refresh, so returning to the page reloads page 1.
        if (isPrepared && isVisible) {
            if (!isFirstLoad) {
                isFirstLoad = true;
                firstLoad();
            } else {
                if (mRefreshLayout != null) {
                    mRefreshLayout.startRefresh();
                }
            }
        }
    }

    /**
     * startRefresh runs the listener set in initData, whose onRefresh calls getData(true). The
     * null check covers calls made before the view is bound.
     */
    @Override
    public void refresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.startRefresh();
        }
    }

    private boolean isCurrent = false;

    @Override
    public void first(boolean isCurrent) {
        // Any call marks the page as current, and onCreateView reads this to start the first
        // refresh as soon as the list exists.
        this.isCurrent = true;
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Starts the same pull-down refresh as refresh(), which leads to getData(true) and page 1.
     */
    private void firstLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.startRefresh();
        }
    }

    /**
     * The sort popup is built on the first click of ll_zhpx and then reused. onCreateView resets
     * it to null, so a new view gets a new popup.
     */
    public SingleFlowPopuwindow pw;
    @BindView(R.id.ll_zhpx)
    LinearLayout ll_zhpx;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.et_zdj)
    EditText et_zdj;
    @BindView(R.id.et_zgj)
    EditText et_zgj;
    @BindView(R.id.iv_px)
    ImageView iv_px;
    @BindView(R.id.ll_condition)
    LinearLayout ll_condition;
    @BindView(R.id.rl_binar)
    RelativeLayout  rl_binar;
    @BindView(R.id.tv_zhpx)
    TextView tv_zhpx;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = super.onCreateView(inflater,container, savedInstanceState);

            // Only gc_id "0" shows the banner. Its height is two fifths of the screen width, so a
            // 1080 px wide display gives a 432 px tall banner.
            if(gc_id.equals("0")) {
                ViewGroup.LayoutParams params = rl_binar.getLayoutParams();
                WindowManager wm = getActivity().getWindowManager();
                Display d = wm.getDefaultDisplay();
                params.width = d.getWidth();
                params.height = d.getWidth() * 2 / 5;
                iniBanner();
                // The request is asynchronous. An empty or null picture list shows the iv_noone
                // image instead of updating the banner.
                CommonProto.get().getPicList("classgoods", new MyOkHttpClient.HttpCallBack<PicktureBean>() {
                    @Override
                    public void onFailed(int code, ErrorMsgException fe) {
                        ToastUtil.show(App.getContext(), fe.getMessage());
                    }

                    @Override
                    public void onSuccess(PicktureBean baseBean) {
                        mSlide = baseBean.getBody();
                        if (mSlide == null || mSlide.size() == 0) {
                            iv_noone.setVisibility(View.VISIBLE);
                        } else {
                            iv_noone.setVisibility(View.GONE);
                            mBanner.update(mSlide);
                        }
                    }
                });
                rl_binar.setVisibility(View.VISIBLE);
            }else{
                rl_binar.setVisibility(View.GONE);
            }
        // The sort arrow starts unselected. It becomes selected while the sort popup is open and
        // goes back to unselected when an item is chosen.
        iv_px.setSelected(false);
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
         // Resetting these ties the sort state to the new view: the first open marks item 0 again
         // and requests carry no sort value.
         select = 0;
         pw = null;
         orderby = null;

        // Five sort options, each with a display name and a value sent as orderby. A typeId of 1
        // marks the chosen item. The default item has "" as its value, and the others name a
        // column and a direction, such as "goods_price asc".
        list = new ArrayList<>();//综合排序对象
        list.add( new TypeItem(1, "综合排序", ""));
        list.add( new TypeItem(0, "价格递增", "goods_price asc"));
        list.add( new TypeItem(0, "价格递减", "goods_price desc"));
        list.add( new TypeItem(0, "销量递增", "goods_salenum asc"));
        list.add( new TypeItem(0, "销量递减", "goods_salenum desc"));
        initData();
        // Set after initData has attached the refresh listener, so a refresh started from here on
        // reaches getData. A page the pager shows before it has a view (a tab two pages away) got
        // its visible hint too early for onVisible and first(true) only after this; it loads here.
        isPrepared = true;
        // If the page became current or visible before its view existed, onVisible skipped it, so
        // the first load starts here instead.
        if (isCurrent || isVisible) {
            mRefreshLayout.startRefresh();
        }
        return rootView;
    }

    private void initData() {

        // A two-column grid. Its type is LinearLayoutManager because GridLayoutManager extends it.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        mRecyclerView.setLayoutManager(layoutManager);
        getResources().getDimensionPixelSize(R.dimen.normal_30dp);
        mHomeAdapter = new NextPageRvAdapter(this, getActivity());
        // A tap reads the NextBean.BodyBean at that adapter position and opens the room using its
        // booth id as a string, the "goods" type and its goods_commonid.
        mHomeAdapter.setOnItemClickListener1(new NextPageRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position, int type) {
                NextBean.BodyBean bodyBean = (NextBean.BodyBean) mHomeAdapter.getData().get(position);
                String id = bodyBean.getBooth_id() + "";
                if (id == null || id.equals("")) {
                }
                Main2Activity.goToRoom(id, false, "goods", getActivity(), bodyBean.getGoods_commonid());
            }
        });
        mRecyclerView.setAdapter(mHomeAdapter);
        mRefreshLayout.setHeaderView(Utils.getRefreshView(getActivity()));//下拉刷新 水晶球
        mRefreshLayout.setEnableOverScroll(false);
        EmptyRecyclerView.bind(mRecyclerView, emptyView);
        // A pull-down reloads page 1 and replaces the data. A load-more asks for the next page and
        // appends it.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getData(false);
            }
        });
        mRefreshLayout.setTargetView(mRecyclerView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getData reads the two price fields as text at the moment it sends each request. Any
        // value typed here therefore goes into the next refresh or load-more, even if tv_sure was
        // never pressed.
        et_zdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_zgj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    /**
     * The banner turns every 4000 ms and can also be swiped by hand. The image loader casts each
     * item to PicListBean, so mBanner.update must be given a list of that type, such as mSlide.
     */
    private void iniBanner() {
        mBanner.setDelayTime(4000);
        mBanner.setViewPagerIsScroll(true);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                HomeBean.BodyBean.PicListBean item = (HomeBean.BodyBean.PicListBean) path;
                GlideUtil.loadImg(getActivity(),item.getImage(),imageView, R.drawable.default_banner);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes mSlide, which is only filled after a successful picture
                // request. The detail page opens unless pic_url equals "", and a null url also
                // passes that check.
                HomeBean.BodyBean.PicListBean slideBean = mSlide.get(position);
                if (slideBean != null) {
                    String url = slideBean.getPic_url();
                    if(!"".equals(url)){
                        startActivity(HomeBannerDetailActivity.newIntent(getActivity(), slideBean));
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_next_page;
    }

    @OnClick({R.id.ll_zhpx, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhpx:
                // Before the popup exists it is built and shown once. Later clicks only show it
                // again below ll_condition, still with the last chosen item marked.
                iv_px.setSelected(true);
                if(pw==null) {
                    View pwView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popw_zhpx, null);
                    final MyListView lv_zhpx = (MyListView) pwView.findViewById(R.id.lv_zhpx);
                    // The popup is built once per view and reused, so the item at select is marked
                    // before the adapter is created; select is 0 on first open.
                    list.get(select).setTypeId(1);

                    final ZhpxLvAdapter adapter = new ZhpxLvAdapter(list, getActivity());
                    lv_zhpx.setAdapter(adapter);
                    // The popup height is 45 dp per item, so five items give 225 dp, which is 675
                    // px on a display with density 3.
                    pw = new SingleFlowPopuwindow(pwView,
                            LinearLayout.LayoutParams.MATCH_PARENT, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, list.size() * 45, getResources().getDisplayMetrics()), true);
                    // 设置允许在外点击消失
                    pw.setOutsideTouchable(true);
                    // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    // 设置显示位置
                    pw.showAsDropDown(ll_condition, 0, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));
                    // Picking item i takes its value as orderby, moves the mark from select to i,
                    // shows the item's name on tv_zhpx, reloads page 1 and closes the popup. For
                    // example, picking index 2 sets orderby to "goods_price desc".
                    lv_zhpx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            orderby = list.get(i).getValue();
                            list.get(select).setTypeId(0);
                            list.get(i).setTypeId(1);
                            select = i;
                            adapter.notifyDataSetChanged();
                            iv_px.setSelected(false);
                            tv_zhpx.setText(list.get(i).getTypeName());
                            getData(true);
                            pw.dismiss();
                        }
                    });
                }else{
                    pw.showAsDropDown(ll_condition, 0, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics()));

                }
                break;
            case R.id.tv_sure:

                // The filter sends the raw text of both fields. The parsed numbers below are used
                // only to check the order of the two bounds.
                String price_start =  et_zdj.getText().toString();
                String price_end = et_zgj.getText().toString();

                 double start = 0;
                 double end  = 0;


                 // With both fields empty, a toast is shown and nothing is requested. With one
                 // field filled, the other side is simply left without a bound.
                 if(price_start.isEmpty()&&price_end.isEmpty()){
                     ToastUtil.show(getActivity(),"请输入筛选价格");
                     return;
                 }
                 // Only non-empty fields are parsed. Text that Double.parseDouble rejects shows
                 // the same toast and stops the filter before any request is sent.
                 try {
                     if(!price_start.isEmpty()) {
                         start = Double.parseDouble(price_start);
                     }
                     if(!price_end.isEmpty()) {
                         end = Double.parseDouble(price_end);
                     }
                 } catch (NumberFormatException e) {
                     ToastUtil.show(getActivity(),"请输入筛选价格");
                     return;
                 }

                // A minimum above the maximum swaps the fields: min 50 and max 20 become min 20
                // and max 50. A side left empty is no bound, so one filled side stays where it is.
                if(!price_start.isEmpty()&&!price_end.isEmpty()&&start>end){
                    // A maximum of 0 clears the minimum field instead of writing 0 into it. For
                    // example, min 50 and max 0 become an empty min and a max of 50.
                    if(end!=0) {
                        et_zdj.setText(Utils.tos("" + end));
                    }else{
                        et_zdj.setText("");
                    }
                    et_zgj.setText(Utils.tos("" + start));

                 }
                // This runs after any swap, so the request reads the corrected field texts.
                getData(true);

                break;
            default:
                break;
        }
    }


    private void getData(final boolean pullDown) {

        // A pull-down always asks for page 1. A load-more asks for one past the last page, so
        // after pages 1 and 2 it requests page 3.
        mCurrentPage = pullDown ? 1 : mCurrentPage + 1;
        // The arguments are, in order: parent_gc_id, gc_id, orderby, the minimum price text, the
        // maximum price text and the page number.
        CommonProto.get().classGoods(parent_gc_id, gc_id, orderby, et_zdj.getText().toString(), et_zgj.getText().toString(), mCurrentPage, new MyOkHttpClient.HttpCallBack<NextBean>() {
            @Override
            public void onSuccess(NextBean indexListBean) {
                // A pull-down replaces the list with the response body even when it is empty. A
                // load-more appends only a non-empty body; otherwise it shows the no-more-data
                // toast. Both paths end the gesture that started them.
                if (pullDown) {
                    mHomeAdapter.setNewData(indexListBean.getBody());
                    mRefreshLayout.finishRefreshing();
                } else {
                    if (indexListBean.getBody() == null || indexListBean.getBody().size() == 0) {
                        ToastUtil.show(getActivity(), R.string.no_more_data);
                        mRefreshLayout.finishLoadmore();
                    } else {
                        mHomeAdapter.appendData(indexListBean.getBody());
                        mRefreshLayout.finishLoadmore();
                    }
                }

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // A failed load-more takes the page back, so the next attempt asks for the same
                // page. For example, if page 3 fails, mCurrentPage returns to 2 and the retry
                // requests page 3 again.
                if (!pullDown) {
                    mCurrentPage--;
                }
                // Nothing else is touched unless the refresh layout is bound.
                if (mRefreshLayout != null) {
                    ToastUtil.show(getActivity(), e.getMessage());
                    if (pullDown)
                        mRefreshLayout.finishRefreshing();
                    else
                        mRefreshLayout.finishLoadmore();
                }
            }
        });
    }
}
