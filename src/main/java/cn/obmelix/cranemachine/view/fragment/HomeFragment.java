/*
 * Runs the home screen: a list whose header holds a horizontal category strip, a featured-article
 * card and an image banner, with pull-to-refresh loading from the server through CommonProto.
 * onCreateView inflates and binds the layout once, initRecyclerView builds the header through
 * initHeader, and then getData(true, null) starts the first load. getData resolves a location,
 * sets the page counter, fetches the article on refresh, and fetches categories before the booth
 * list while the category list is empty. The booth response lazily creates FzHomeAdapter, prepends
 * a "精品" group built from the follow list and refreshes the banner. A location picked in
 * LocationActivity comes back through onActivityResult and reloads the data, while play and the
 * lifecycle callbacks drive a looping VideoView.
 */
package cn.obmelix.cranemachine.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.ArtickBean;
import cn.obmelix.cranemachine.modl.bean.GoodsClassBean;
import cn.obmelix.cranemachine.modl.bean.HomeBean;
import cn.obmelix.cranemachine.modl.bean.HomeHealderBean;
import cn.obmelix.cranemachine.modl.bean.NewNotice;
import cn.obmelix.cranemachine.modl.bean.Positioning_info;
import cn.obmelix.cranemachine.txim.observer.TextMsgObserver;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.FzHomeAdapter;
import cn.obmelix.cranemachine.view.adapter.HomeHeaderAdapter;
import cn.obmelix.cranemachine.view.adapter.MarqueeAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.game.activity.HomeActivity;
import cn.obmelix.cranemachine.view.game.widget.MarqueeRecyclerView;
import cn.obmelix.cranemachine.view.home.ArticActivity;
import cn.obmelix.cranemachine.view.home.HomeBannerDetailActivity;
import cn.obmelix.cranemachine.view.home.LocationActivity;
import cn.obmelix.cranemachine.view.home.NextPageActivity;
import cn.obmelix.cranemachine.view.home.SearchActivity;
import cn.obmelix.cranemachine.view.myview.CountDownDialog;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String OPEN_EXTER_BROWSE_TAG = "JMTCOPENURL";


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * Cached root view; onCreateView reuses it, so inflation, binding and the first load happen
     * once per fragment instance.
     */
    private View mView;
    private RecyclerView recycler_headerview;
    private RelativeLayout ll_hot;
    private ImageView iv_bg;
    private ImageView iv_noone;
    private Banner mBanner;

    private HomeHeaderAdapter headerAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Host activity, cast in onAttach and used for the waiting dialog and goToRoom.
     */
    private Main2Activity activity;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.fl)
    View fl;
    private FzHomeAdapter mHomeAdapter;
    private TextView tv_name;
    private TextView tv_content;
    /**
     * Created in initHeader and handed to HomeHeaderAdapter by reference. The goodsClass callback
     * clears and refills this same list before notifying the adapter. While it is empty, getData
     * fetches categories first.
     */
    List<HomeHealderBean> homeHealderBeen;
    private long exittime = 0;

    /**
     * Page sent to indexList1. A refresh sets it to 1, load-more adds one, and a failed load-more
     * subtracts one again, so 1 becomes 2 on load-more and goes back to 1 if that request fails.
     */
    int mCurrentPage = 0;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_area)
    TextView tv_area;
    private double latitude;
    private double longitude;
    private String mMyId;
    /**
     * Last location handed to getData. It is kept between calls so that a refresh with a null
     * argument reuses it.
     */
    private Positioning_info positioning_info;
    private String district;
    private View mHeader;
    @BindView(R.id.mail_number)
    TextView mail_number;

    /**
     * Banner items from the last refresh; the banner click handler indexes this list by the
     * clicked position.
     */
    private List<HomeBean.BodyBean.PicListBean> mSlide;
    private Intent mOnLineServiceIntent;
    private TextMsgObserver mTextMsgObserver;
    private View mMarqueeBg;
    private MarqueeRecyclerView mRvMessage;
    private CountDownDialog mCountDownDialog;
    private MarqueeAdapter<NewNotice> mMarqueeAdapter;
    /**
     * First VideoView given to play; later play calls and the lifecycle methods act on this one.
     */
    private VideoView videoView;
    private MediaController mediaController;
    public int firstVisibleItem;
    public int lastVisibleItem;
    public int visibleCount;
    private DrawableRequestBuilder<String> mRequestBuilder;

    /**
     * Drawable ids passed to the FzHomeAdapter constructor.
     */
    private int[] imgss = {R.drawable.img_home_jp, R.drawable.img_home_ware, R.drawable.img_home_heal, R.drawable.img_home_bag, R.drawable.img_home_vagetable, R.drawable.img_home_frute,
    };
    private String[] names = {"示例服饰", "示例鞋帽", "示例箱包", "示例蔬菜", "示例水果", "抓娃娃"};
    private int[] imgs = {R.drawable.img_clothes, R.drawable.img_shose, R.drawable.img_case, R.drawable.img_vegetable, R.drawable.img_fruits, R.drawable.img_prizeclaw, R.mipmap.ic_launcher
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a Main2Activity.
        activity = (Main2Activity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the stored video when the fragment returns, pairing with stopPlayback in
        // onStop.
        if (videoView != null){
            videoView.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
            // Binding must come before the listeners and initRecyclerView, which use the bound
            // fields.
            ButterKnife.bind(this, mView);
            ll_area.setOnClickListener(this);
            mail_number.setOnClickListener(this);
            initRecyclerView();

            // The indexList1 callbacks dismiss this dialog on a successful refresh or on any
            // failure. The goodsClass failure callback dismisses it as well.
            activity.showWaitingDialog("正在加载...", true);
            getData(true, null);

            // Matches the default city that getData builds when no location is known.
            tv_area.setText("广州市");
        }
        return mView;
    }

    /**
     * Configures the refresh layout, the main list's layout manager, the header and the category
     * strip. It must run after ButterKnife.bind because every step uses bound views.
     */
    private void initRecyclerView() {

        mRefreshLayout.setHeaderView(Utils.getRefreshView(getActivity()));
        // Load-more is switched off here; onLoadMore still maps to getData(false, null) if it is
        // enabled.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A null location makes getData reuse positioning_info, so a pull keeps the chosen
                // area.
                getData(true, null);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData(false, null);
            }
        });

        mRefreshLayout.setTargetView(mRecyclerView);


        // 设置布局管理器
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);


        // initHeader creates recycler_headerview and homeHealderBeen, which the next lines use;
        // calling it later would hand null to the strip and its adapter.
        initHeader();

        //头部导航
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_headerview.setLayoutManager(linearLayoutManager1);
        headerAdapter = new HomeHeaderAdapter(getActivity(), homeHealderBeen);
        recycler_headerview.setAdapter(headerAdapter);
        headerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The tap is handled only when Utils.isFastClick returns true.
                if (Utils.isFastClick()) {
                    Intent intent;
                    // A position equal to the category count, one past the last category, opens
                    // HomeActivity. Any smaller position opens NextPageActivity with that
                    // category's name and id, so with 5 categories positions 0 to 4 open
                    // categories and 5 opens HomeActivity.
                    if (position != homeHealderBeen.size()) {
                        intent = new Intent(getActivity(), NextPageActivity.class);
                        intent.putExtra("type", homeHealderBeen.get(position).getName());
                        intent.putExtra("gc_id", "" + homeHealderBeen.get(position).getGc_id());
                    } else {
                        intent = new Intent(getActivity(), HomeActivity.class);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Adds a scroll listener that writes the visible range of the given layout manager into the
     * public fields on every scroll.
     */
    public void loadListener(final LinearLayoutManager layoutManager) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 是否正在滚动（拖动或惯性滑动）
            boolean scrollState = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is true while the list is being dragged or settling and false once it
                // is idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrollState = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollState = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrollState = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //                获取当前有有多少项可见的
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Difference of the two positions: first 2 and last 5 give 3.
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        });
    }

    private void autoPlayVideo(RecyclerView view) {
        view.getLayoutManager();

    }

    /**
     * @param isrefresh true为刷新
     */
    public void getData(final boolean isrefresh, Positioning_info mPositioning_info) {
        // The location resolves in this order: the argument, then the stored value, then a default
        // with city, province and district filled in. The chosen value is stored for later calls.
        if (mPositioning_info != null) {
            positioning_info = mPositioning_info;
        } else if (positioning_info == null) {
            positioning_info = new Positioning_info();
            positioning_info.setCity("广州市");
            positioning_info.setProvince("广东");
            positioning_info.setDistrict("白云区");
        }
        // Copied into finals so the anonymous callbacks can read them.
        final Positioning_info positioning = positioning_info;
        // Coordinates and district for the request come from UserHelper, not from
        // positioning_info.
        final float lat = UserHelper.get().getLat();
        final float lng = UserHelper.get().getLng();
        final String district = UserHelper.get().getDistrict();


        if (isrefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        // The featured article is fetched only on refresh. The first entry fills the header card,
        // and an empty or null body disables the card so tapping it does nothing.
        if (isrefresh) {
            CommonProto.get().getArticle("" + mCurrentPage, "10", new MyOkHttpClient.HttpCallBack<ArtickBean>() {
                @Override
                public void onFailed(int code, ErrorMsgException fe) {
                    ToastUtil.show(App.getContext(), fe.getMessage());
                }

                @Override
                public void onSuccess(ArtickBean indexListBean) {
                    List<ArtickBean.BodyBean> body = indexListBean.getBody();
                    if (body != null && body.size() > 0) {
                        ArtickBean.BodyBean bodyBean = body.get(0);
                        GlideUtil.loadImg(getActivity(), bodyBean.getPicture(), iv_bg);
                        tv_name.setText(bodyBean.getTitle());

                        tv_content.setText(bodyBean.getDescrtion());
                        ll_hot.setEnabled(true);
                    } else {
                        ll_hot.setEnabled(false);
                    }
                }
            });
        }

        // Categories are requested only while the list is empty. Their success callback chains the
        // booth request, so the strip is filled before the list loads, and once it holds items
        // later calls go straight to the else branch.
        if (homeHealderBeen == null || homeHealderBeen.size() == 0) {
            CommonProto.get().goodsClass("0", new MyOkHttpClient.HttpCallBack<GoodsClassBean>() {
                @Override
                public void onSuccess(GoodsClassBean indexListBean) {
                    // Cleared first so that a repeated successful fetch does not append
                    // duplicates.
                    homeHealderBeen.clear();
                    List<GoodsClassBean.BodyBean> body = indexListBean.getBody();
                    for (int i = 0; i < body.size(); i++) {
                        homeHealderBeen.add(new HomeHealderBean(body.get(i).getGc_name(), body.get(i).getGc_image(), body.get(i).getGc_id()));
                    }
                    headerAdapter.notifyDataSetChanged();
                    // mCurrentPage is read when this nested request is sent, after the category
                    // response has arrived.
                    CommonProto.get().indexList1(lat, lng, district, mCurrentPage, positioning, 10, new MyOkHttpClient.HttpCallBack<HomeBean>() {
                        @Override
                        public void onSuccess(HomeBean indexListBean) {
                            // The adapter is built on the first booth response. It gets the header
                            // view, the empty-view binding and the item click handler, and later
                            // responses reuse it.
                            if (mHomeAdapter == null) {

                                mHomeAdapter = new FzHomeAdapter(HomeFragment.this, getActivity(), imgss);
                                //添加头布局
                                mHomeAdapter.setHeader(mHeader);
                                mRecyclerView.setAdapter(mHomeAdapter);

                                //页面空数据的时候的view
                                EmptyRecyclerView.bind(mRecyclerView, empty_view);

                                mHomeAdapter.setOnItemClickListener1(new FzHomeAdapter.OnItemClickListener1() {
                                    @Override
                                    public void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position, int type) {
                                        HomeBean.BodyBean.BoothListBean item = mHomeAdapter.getItem(position);
                                        new Intent(getActivity(), NextPageActivity.class);

                                        List<HomeBean.BodyBean.BoothListBean.ListBean> list = item.getList();
                                        if (list.size() > type) {
                                            int id = list.get(type).getId();

                                            activity.goToRoom("" + id, false, "booth", getActivity(), "");
                                        }

                                    }
                                });
                            }

                            // A refresh replaces the list and the banner. The load-more branch
                            // only ends the load-more animation.
                            if (isrefresh) {
                                fl.setVisibility(View.VISIBLE);
                                activity.dismissWaitingDialog();
                                // 先得到此时原始的推荐列表
                                List<HomeBean.BodyBean.BoothListBean> booth_list = indexListBean.body.getBooth_list();
                                // 插入精品后的列表
                                HomeBean.BodyBean.BoothListBean boothListBean = new HomeBean.BodyBean.BoothListBean();
                                boothListBean.setGc_name("精品");
                                List<HomeBean.BodyBean.BoothListBean.ListBean> list = new ArrayList<>();
                                List<HomeBean.BodyBean.FollowListBean> follow_list = indexListBean.body.getFollow_list();
                                for (int i = 0; i < follow_list.size(); i++) {
                                    HomeBean.BodyBean.BoothListBean.ListBean listBean = new HomeBean.BodyBean.BoothListBean.ListBean();
                                    listBean.setId(follow_list.get(i).getId());
                                    listBean.setGc_id(follow_list.get(i).getGc_id());
                                    listBean.setName(follow_list.get(i).getName());
                                    listBean.setBooth_animation(follow_list.get(i).getBooth_animation());
                                    listBean.setSmall_big(follow_list.get(i).getSmall_big());
                                    listBean.setSmall_img(follow_list.get(i).getSmall_img());
                                    list.add(listBean);
                                }
                                boothListBean.setList(list);
                                booth_list.add(0, boothListBean);
                                mHomeAdapter.setNewData(booth_list);


                                mRefreshLayout.finishRefreshing();


                                // Stored for banner clicks. A null or empty list shows the
                                // iv_noone placeholder and leaves the banner with its previous
                                // items.
                                mSlide = indexListBean.body.getPic_list();

                                if (mSlide == null || mSlide.size() == 0) {
                                    iv_noone.setVisibility(View.VISIBLE);
                                } else {
                                    iv_noone.setVisibility(View.GONE);
                                    mBanner.update(mSlide);
                                }


                                firstPlayVideo();
                            } else {
                                mRefreshLayout.finishLoadmore();
                            }

                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            // The content area is shown even on failure. On load-more the page
                            // counter is rolled back, so the next attempt asks for the same page.
                            fl.setVisibility(View.VISIBLE);
                            activity.dismissWaitingDialog();
                            ToastUtil.show(App.getContext(), "" + e.getMessage());
                            if (isrefresh) {
                                mRefreshLayout.finishRefreshing();
                            } else {
                                mCurrentPage--;
                                mRefreshLayout.finishLoadmore();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    // The booth request is never sent when categories fail, so this handler also
                    // ends the refresh animation and dismisses the dialog.
                    fl.setVisibility(View.VISIBLE);
                    activity.dismissWaitingDialog();
                    ToastUtil.show(getActivity(), e.getMessage());
                    mRefreshLayout.finishRefreshing();
                }
            });
        } else {
            // Categories are already loaded, so the booth list is fetched directly with the same
            // handling as the nested request.
            CommonProto.get().indexList1(lat, lng, district, mCurrentPage, positioning, 10, new MyOkHttpClient.HttpCallBack<HomeBean>() {
                @Override
                public void onSuccess(HomeBean indexListBean) {
                    if (mHomeAdapter == null) {

                        mHomeAdapter = new FzHomeAdapter(HomeFragment.this, getActivity(), imgss);
                        //添加头布局
                        mHomeAdapter.setHeader(mHeader);
                        mRecyclerView.setAdapter(mHomeAdapter);

                        //页面空数据的时候的view
                        EmptyRecyclerView.bind(mRecyclerView, empty_view);

                        mHomeAdapter.setOnItemClickListener1(new FzHomeAdapter.OnItemClickListener1() {
                            @Override
                            public void onItemClick(BaseRecyclerAdapter.CommonHolder holder, int position, int type) {
                                HomeBean.BodyBean.BoothListBean item = mHomeAdapter.getItem(position);
                                new Intent(getActivity(), NextPageActivity.class);

                                List<HomeBean.BodyBean.BoothListBean.ListBean> list = item.getList();
                                if (list.size() > type) {
                                    int id = list.get(type).getId();

                                    activity.goToRoom("" + id, false, "booth", getActivity(), "");
                                }

                            }
                        });
                    }

                    if (isrefresh) {
                        fl.setVisibility(View.VISIBLE);
                        activity.dismissWaitingDialog();
                        // 先得到此时原始的推荐列表
                        List<HomeBean.BodyBean.BoothListBean> booth_list = indexListBean.body.getBooth_list();
                        // 插入精品后的列表
                        HomeBean.BodyBean.BoothListBean boothListBean = new HomeBean.BodyBean.BoothListBean();
                        boothListBean.setGc_name("精品");
                        List<HomeBean.BodyBean.BoothListBean.ListBean> list = new ArrayList<>();
                        List<HomeBean.BodyBean.FollowListBean> follow_list = indexListBean.body.getFollow_list();
                        for (int i = 0; i < follow_list.size(); i++) {
                            HomeBean.BodyBean.BoothListBean.ListBean listBean = new HomeBean.BodyBean.BoothListBean.ListBean();
                            listBean.setId(follow_list.get(i).getId());
                            listBean.setGc_id(follow_list.get(i).getGc_id());
                            listBean.setName(follow_list.get(i).getName());
                            listBean.setSmall_big(follow_list.get(i).getSmall_big());
                            listBean.setSmall_img(follow_list.get(i).getSmall_img());
                            listBean.setBooth_animation(follow_list.get(i).getBooth_animation());
                            list.add(listBean);
                        }
                        boothListBean.setList(list);
                        booth_list.add(0, boothListBean);
                        booth_list.size();
                        mHomeAdapter.setNewData(booth_list);


                        mRefreshLayout.finishRefreshing();


                        mSlide = indexListBean.body.getPic_list();
                        if (mSlide == null || mSlide.size() == 0) {
                            iv_noone.setVisibility(View.VISIBLE);
                        } else {
                            iv_noone.setVisibility(View.GONE);
                            mBanner.update(mSlide);
                        }

                        firstPlayVideo();

                    } else {
                        mRefreshLayout.finishLoadmore();
                    }

                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    fl.setVisibility(View.VISIBLE);
                    activity.dismissWaitingDialog();
                    ToastUtil.show(App.getContext(), "" + e.getMessage());
                    if (isrefresh) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mCurrentPage--;
                        mRefreshLayout.finishLoadmore();
                    }
                }
            });
        }


    }

    public void firstPlayVideo() {
    }

    /**
     * Builds the header view and its widgets and creates homeHealderBeen. Inflating against
     * mRecyclerView with attachToRoot false gives the view list layout params, while the adapter
     * adds it through setHeader.
     */
    private void initHeader() {
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_fragment, mRecyclerView, false);
        recycler_headerview = (RecyclerView) mHeader.findViewById(R.id.recycler_headerview);

        ll_hot = (RelativeLayout) mHeader.findViewById(R.id.ll_hot);
        LinearLayout ll_hott = (LinearLayout) mHeader.findViewById(R.id.ll_hott);
        LinearLayout ll_ware = (LinearLayout) mHeader.findViewById(R.id.ll_ware);
        iv_noone = (ImageView) mHeader.findViewById(R.id.iv_noone);
        iv_bg = (ImageView) mHeader.findViewById(R.id.iv_bg);
        tv_name = (TextView) mHeader.findViewById(R.id.tv_name);
        tv_content = (TextView) mHeader.findViewById(R.id.tv_content);
        ll_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    startActivity(new Intent(getActivity(), ArticActivity.class));
                }
            }
        });
        //动态的设置宽为高的5/2
        ViewGroup.LayoutParams layoutParamsbg = iv_bg.getLayoutParams();
        // The layout must give iv_bg a fixed height: a height of 200 gives a width of 500, while
        // MATCH_PARENT or WRAP_CONTENT are negative constants and would give a negative width.
        int i = layoutParamsbg.height;
        layoutParamsbg.width = i * 5 / 2;

        mBanner = (Banner) mHeader.findViewById(R.id.banner);

        //动态的设置宽高（高为宽的比例）
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        ViewGroup.LayoutParams layoutParams = iv_noone.getLayoutParams();
        // The banner and its placeholder take the full screen width and two fifths of it as
        // height, so a 1080-pixel width gives a height of 432.
        WindowManager wm = getActivity().getWindowManager();
        Display d = wm.getDefaultDisplay();
        params.width = d.getWidth();
        params.height = d.getWidth() * 2 / 5;
        layoutParams.width = d.getWidth();
        layoutParams.height = d.getWidth() * 2 / 5;


        //设置默认值，banner轮播时间
        mBanner.setDelayTime(4000);
        mBanner.setViewPagerIsScroll(true);   //viewpager是否可以滚动
        //设置图片加载器
        mBanner.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Banner items arrive here as the objects passed to mBanner.update, so they must
                // be PicListBean instances.
                HomeBean.BodyBean.PicListBean item = (HomeBean.BodyBean.PicListBean) path;
                String pic_url = item.getImage();
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.loadImg(getActivity(), pic_url, imageView, R.drawable.default_banner);
            }
        });
        //设置点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {

                // The click copies image_url into pic_url and opens the detail screen unless the
                // url equals the empty string, which means a null url still opens it. Any
                // exception, such as a position outside mSlide, is caught and ignored.
                boolean fastClick = Utils.isFastClick();
                try {
                    if (fastClick) {//开启快速点击设置
                        HomeBean.BodyBean.PicListBean slideBean = mSlide.get(position);
                        if (slideBean != null) {
                            String image_url = slideBean.getImage_url();
                            //把image_url放为Pic_url
                            slideBean.setPic_url(image_url);
                            String url = slideBean.getPic_url();

                            if (!"".equals(url)) {

                                startActivity(HomeBannerDetailActivity.newIntent(getActivity(), slideBean));
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }
        });


        // Created last in initHeader; it stays null until initHeader has run.
        homeHealderBeen = new ArrayList<>();
    }


    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:        //地区
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(getActivity(), LocationActivity.class);
                    intent.putExtra("area", tv_area.getText().toString());
                    // The chosen area comes back in onActivityResult under request code HOMECODE.
                    startActivityForResult(intent, Utils.HOMECODE);
                }
                break;

            case R.id.mail_number:
                if (Utils.isFastClick()) {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
                break;
        }
    }

    /**
     * Stores the coordinates and shows the district only when tv_area has been bound. The district
     * argument itself is not kept in a field.
     */
    public void setmLocation(double latitude, double longitude, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (tv_area != null) {
            tv_area.setText(district);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a location result is handled, and data and its "type" extra must be non-null.
        // "locationdetial" takes a full Positioning_info from the bundle, while "location" builds
        // one holding just the city. Both cases refresh page 1 with that location.
        if (requestCode == Utils.HOMECODE && resultCode == Utils.LCATIONACTIVITYCODE) {
            String type = data.getStringExtra("type");
            String city = data.getStringExtra("city");
            tv_area.setText(city);
            if (type.equals("locationdetial")) {
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null) {
                    Positioning_info mPositioning_info = (Positioning_info) bundle.getSerializable("positioning_info");
                    this.positioning_info = mPositioning_info;
                    getData(true, positioning_info);
                }

            } else if (type.equals("location")) {
                Positioning_info mPositioning_info = new Positioning_info();
                mPositioning_info.setCity(city);
                // getData stores this object, so the previous province and district are replaced
                // by a location that holds only a city.
                getData(true, mPositioning_info);
            }


            //选择了其他的地区，然后刷新
        }
    }

    /**
     * Opens the same screen as the extra item after the category strip.
     */
    public void wwjlogin() {
        startActivity(new Intent(getActivity(), HomeActivity.class));

    }

    /**
     * The first VideoView passed in is kept, and later calls reuse it and ignore their view
     * argument, stopping it first when isnNew is true. The URL is routed through App.proxy before
     * playback.
     */
    public void play(final VideoView videoView, final String url, boolean isnNew) {
        if (this.videoView == null) {
            this.videoView = videoView;
        } else {
            if (isnNew) {
                this.videoView.stopPlayback();
            }
        }
        //通过代理得到视频路径
        String proxyUrl = App.proxy.getProxyUrl(url);
        this.videoView.setVideoPath(proxyUrl);
        this.videoView.start();
        // When playback completes, play runs again with the same url and isnNew false, which
        // restarts the video without stopPlayback and makes it loop.
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mPlayer) {
                //播放完重新开始播放
                play(HomeFragment.this.videoView, url, false);
            }
        });
        this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                //出错直接停止
                HomeFragment.this.videoView.stopPlayback();
                // Returning true marks the error as handled, so the completion listener does not
                // fire and the loop does not restart.
                return true;
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback while the fragment is not visible; onResume calls start again.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
           videoView.destroyDrawingCache();
        }
    }
}
