/*
 * Portrait screen showing a two-column grid whose header holds a swipeable image pager and a row
 * of switcher views kept in step with it. Tapping a switcher child and swiping the pager both pass
 * through onClick, which disables the chosen child's whole subtree, enables the rest, then moves
 * the pager to that index. Pull-down and load-more on the refresh layout both go to getData, which
 * only moves the page counter. Tapping a grid item shows a toast chosen by the item's status, and
 * the back icon closes the screen.
 */
package cn.obmelix.cranemachine.view.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.ExgibitonBean;
import cn.obmelix.cranemachine.modl.bean.HomeHotBean;
import cn.obmelix.cranemachine.modl.bean.IndexListBean;
import cn.obmelix.cranemachine.modl.bean.NewNotice;
import cn.obmelix.cranemachine.txim.observer.TextMsgObserver;
import cn.obmelix.cranemachine.view.adapter.MarqueeAdapter;
import cn.obmelix.cranemachine.view.adapter.ShopcarAdapter;
import cn.obmelix.cranemachine.view.adapter.VideoHealderVpAdapter;
import cn.obmelix.cranemachine.view.adapter.VideofRvAdapter;
import cn.obmelix.cranemachine.view.game.widget.MarqueeRecyclerView;
import cn.obmelix.cranemachine.view.myview.CountDownDialog;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.SpacesItemDecoration;

import com.bumptech.glide.DrawableRequestBuilder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class VideofActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private VideofRvAdapter<IndexListBean.DataBean> mHomeAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    private View mHeader;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_helpe)
    LinearLayout ll_helpe;
    @BindView(R.id.ll_together)
    LinearLayout ll_together;
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.v_ztl)
    View v_ztl;
    private ShopcarAdapter mAdapter;

    private static final String OPEN_EXTER_BROWSE_TAG = "JMTCOPENURL";
    private ViewPager vp_videohealder;
    LinearLayout mMainBottomeSwitcherContainer;
    private int mChildCount;
    private MarqueeRecyclerView mRvMessage;
    private long exittime = 0;
    private View mMarqueeBg;
    private MarqueeAdapter<NewNotice> mMarqueeAdapter;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private List<HomeHotBean.DataBean.SlideBean> mSlide;
    private CountDownDialog mCountDownDialog;
    private int loadmore = 1;
    private String mMyId;
    private TextMsgObserver mTextMsgObserver;
    private Intent mOnLineServiceIntent;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_videof;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Makes both title-bar sections visible and sets the fixed title text.
        ll_together.setVisibility(View.VISIBLE);
        ll_helpe.setVisibility(View.VISIBLE);
        tv_title.setText("直播推荐");
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two columns; the span lookup below decides which positions fill a whole row.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 to 3 take both columns and later ones one column each, so position 3
                // fills a row alone while positions 4 and 5 share the next row.
                return position <= 3 ? layoutManager.getSpanCount() : 1;
            }
        });

        mHeader = new TextView(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The pixel size of the normal_30dp dimension goes to the decoration as its second
        // argument, together with 0 and the span count of 2.
        int hSpace = getResources().getDimensionPixelSize(R.dimen.normal_30dp);
        mRecyclerView.addItemDecoration(SpacesItemDecoration.newInstance(0, hSpace, layoutManager.getSpanCount()));
        // initHeader replaces mHeader with the inflated header layout, so it has to run before
        // setHeader below hands mHeader to the adapter.
        initHeader();
        List<ExgibitonBean> mData = new ArrayList<>();
        mHomeAdapter = new VideofRvAdapter<>(
                mData, getActivity(), 3);

        mHomeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // A null item is ignored, and an item whose status is not 2, 1 or 4 gets no
                // response at all.
                IndexListBean.DataBean item = mHomeAdapter.getItem(position);
                if (item != null) {
                    if (item.getStatus() == 2) {
                        ToastUtil.show(getActivity(), R.string.jiqi_weihu_zhong);
                    } else if (item.getStatus() == 1) {
                        ToastUtil.show(getActivity(), R.string.buhuozhong_wanqitajiqiba);
                    } else if (item.getStatus() == 4) {
                        ToastUtil.show(getActivity(), getString(R.string.text41));
                    }
                }
            }
        });
        mHomeAdapter.setHeader(mHeader);
        mRecyclerView.setAdapter(mHomeAdapter);

        ProgressLayout header = new ProgressLayout(getActivity());
        header.setColorSchemeResources(R.color.end_pink_blue, R.color.start_pink);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Pull-down resets paging to the first page, while load-more advances it by one.
                getData(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // This first call sets mCurrentPage to 1 before any user gesture.
        getData(true);
        mRefreshLayout.setTargetView(mRecyclerView);
    }

    private void initHeader() {

        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.healder_video_rv, mRecyclerView, false);
        vp_videohealder = (ViewPager) mHeader.findViewById(R.id.vp_videohealder);
        mMainBottomeSwitcherContainer = (LinearLayout) mHeader.findViewById(R.id.main_bottome_switcher_container);
        final LinearLayout  layout= (LinearLayout)mHeader.findViewById(R.id.ll_ware);
        // Must run before the onClick call below, because it sets mChildCount; while that is still
        // 0, the loop in onClick touches no child.
        setOnBottomClickListener();
        // Marks the first switcher child as selected when the header is built.
        onClick(mMainBottomeSwitcherContainer.getChildAt(0));

        // The pager's data is five fixed image address strings, handed to VideoHealderVpAdapter
        // together with the activity.
        List<String>list=new ArrayList<>();
        list.add("http://img.zcool.cn/community/0117e2571b8b246ac72538120dd8a4.jpg@1280w_1l_2o_100sh.jpg");
        list.add("http://img1.imgtn.bdimg.com/it/u=3044191397,2911599132&fm=27&gp=0.jpg");
        list.add("http://img0.imgtn.bdimg.com/it/u=3972169330,4211815266&fm=27&gp=0.jpg");
        list.add("http://img4.imgtn.bdimg.com/it/u=2728385433,2457016079&fm=27&gp=0.jpg");
        list.add("http://img3.imgtn.bdimg.com/it/u=2506796592,812786931&fm=27&gp=0.jpg");
        VideoHealderVpAdapter videoHealderVpAdapter=new VideoHealderVpAdapter(list,getActivity());
        vp_videohealder.setAdapter(videoHealderVpAdapter);



        vp_videohealder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the switcher in step with swipes: page n selects switcher child n, so
                // pages and switcher children must line up by index.
                onClick(mMainBottomeSwitcherContainer.getChildAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void setOnBottomClickListener() {
        // Caches the child count that onClick loops over; the activity itself is each child's
        // click listener, so taps arrive in onClick.
        mChildCount = mMainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            View view = mMainBottomeSwitcherContainer.getChildAt(i);
            view.setOnClickListener(this);
        }
    }
    /**
     * Page counter for getData: 1 after a pull-down, then one higher for each load-more.
     */
    int mCurrentPage;
    /**
     * 获取数据
     *
     * @param pullDown 是否是下拉刷新
     */
    private void getData(final boolean pullDown) {
        // Only the counter changes here; for example, refresh, load-more and load-more again give
        // 1, 2 and 3.
        mCurrentPage = pullDown ? 1 : mCurrentPage + 1;
    }

    @Override
    public void onClick(View view) {

        // Position of the tapped view among the switcher's children.
        int indexOfChild = mMainBottomeSwitcherContainer.indexOfChild(view);
        for (int i = 0; i < mChildCount; i++) {
            View childAt = mMainBottomeSwitcherContainer.getChildAt(i);
            // Selection is shown inverted: the chosen child is disabled and the rest enabled, so
            // choosing index 2 of four children disables child 2 and enables 0, 1 and 3.
            setEnable(childAt, !(indexOfChild == i));
        }

        // Moves the pager to the same index; when the call came from onPageSelected, the pager is
        // already on that page.
        switchFragment(indexOfChild);

    }

    private void switchFragment(int indexOfChild) {
        vp_videohealder.setCurrentItem(indexOfChild);
    }

    /**
     * Recurses through the whole subtree, so nested icons and texts take the same enabled state as
     * their container.
     */
    public void setEnable(View v, boolean val) {
        v.setEnabled(val);
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                setEnable(child, val);
            }
        }
    }

    /**
     * Closes the screen when the back icon is tapped.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
