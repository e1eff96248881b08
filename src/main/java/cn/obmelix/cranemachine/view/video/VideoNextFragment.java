/*
 * Lists recommended booths for one gc_id in a single-column pull-to-refresh list, and opens a
 * booth room when an item is tapped. newInstance stores type and gc_id as arguments, and onCreate
 * reads them back. onCreateView hides the banner and the filter bar, sets up the list and loads
 * page 1. Both refresh and load-more go through getData, which keeps mCurrentPage, replaces or
 * appends the adapter data, and ends the matching animation. A sort popup built from list records
 * the chosen option and reloads from page 1.
 */
package cn.obmelix.cranemachine.view.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.bean.BoothRemmidBean;
import cn.obmelix.cranemachine.modl.bean.HomeBean;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.BoothRemmidRvAdapter;
import cn.obmelix.cranemachine.view.adapter.ZhpxLvAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.myview.MyListView;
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

public class VideoNextFragment extends BaseVpFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.ll_zhpx)
    LinearLayout ll_zhpx;
    @BindView(R.id.ll_condition)
    LinearLayout ll_condition;
    @BindView(R.id.iv_px)
    ImageView iv_px;
    @BindView(R.id.tv_zhpx)
    TextView tv_zhpx;
    @BindView(R.id.rl_binar)
    View rl_binar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BoothRemmidRvAdapter mHomeAdapter;
    private DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * Set only at the end of onCreateView, so onVisible does nothing until the views are bound and
     * configured.
     */
    private boolean isPrepared;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    /**
     * The last page requested. It is reset to 1 by a pull-down, raised by load-more, and stepped
     * back when a load-more fails.
     */
    int mCurrentPage;
    private String type;
    private String gc_id;

    /**
     * The first visible pass goes through firstLoad and later passes refresh directly; both start
     * the refresh animation, which then calls getData(true).
     */
    private boolean isFirstLoad = false;
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Set by first(); it makes onCreateView load through the refresh animation instead of calling
     * getData directly.
     */
    private boolean isCurrent = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onVisible() {
        // Every time the fragment becomes visible after setup, the list reloads from page 1.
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

    @Override
    public void refresh() {
        // Only acts once the refresh layout is bound, and fetches page 1 without showing the
        // refresh header.
        if (mRefreshLayout != null) {
            getData(true);
        }

    }

    @Override
    public void first(boolean first) {
        // The argument is ignored; any call marks this page as current.
        isCurrent = true;
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * 第一次加载
     */
    private void firstLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.startRefresh();
        }
    }

    public static VideoNextFragment newInstance(String type, String gc_id) {
        Bundle bundle = new Bundle();
        // The keys "ARGUMENT" and "search" must match the ones read in onCreate.
        bundle.putString("ARGUMENT", type);
        bundle.putString("search", gc_id);
        VideoNextFragment contentFragment = new VideoNextFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type and gc_id stay null, and the null gc_id is passed to the booth
        // request.
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            gc_id = bundle.getString("search");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views used below must already be bound when the base class returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        rl_binar.setVisibility(View.GONE);
        iv_px.setSelected(false);
        // Glide builder with a placeholder cover that caches every variant on disk.
        mRequestBuilder = GlideUtil.getRequestManager(getActivity()).fromString().placeholder(R.drawable.default_cover_goods).diskCacheStrategy(DiskCacheStrategy.ALL);
        ll_condition.setVisibility(View.GONE);
        // Sort options start empty here, and the popup in onViewClicked reads from this list.
        list = new ArrayList<>();
        initData();
        isPrepared = true;
        // If first() ran before the view existed, the animation drives the load through onRefresh;
        // otherwise page 1 is fetched silently.
        if (isCurrent) {
            mRefreshLayout.startRefresh();
        } else {
            getData(true);
        }
        return rootView;
    }

    private void initData() {
        // A span count of 1 makes the grid behave as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        final int size = list.size();
        mRecyclerView.setLayoutManager(gridLayoutManager);
        int distance = getResources().getDimensionPixelSize(R.dimen.normal_30dp);

        mHomeAdapter = new BoothRemmidRvAdapter(this, getActivity(), getActivity());
        mHomeAdapter.setOnItemClickListener(
                new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {

                        // Reads from the adapter's own data, because booth items are stored there
                        // and not in list.
                        BoothRemmidBean.BodyBean mbean = mHomeAdapter.getData().get(position);
                        // Joining with an empty string turns the numeric id into text, so s is
                        // never null.
                        String s = mbean.getId() + "";
                        if (s != null && s.equals("")) {
                        }
                        // Opens the room as a booth with an empty goods id.
                        Main2Activity.goToRoom(s, false, "booth", getActivity(), "");
                    }
                });
        mRecyclerView.setAdapter(mHomeAdapter);
        mRefreshLayout.setHeaderView(Utils.getRefreshView(getContext()));
        mRefreshLayout.setEnableOverScroll(false);
        EmptyRecyclerView.bind(mRecyclerView, emptyView);
        // A pull-down reloads page 1 and a pull-up asks for the next page.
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
    }

    private void iniBanner() {
        // Four seconds between banner pages.
        mBanner.setDelayTime(4000);
        mBanner.setViewPagerIsScroll(true);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                HomeBean.BodyBean.PicListBean mbean = (HomeBean.BodyBean.PicListBean) path;
                GlideUtil.loadImg(getActivity(), "http://cdn.example/20180413_5ad0ab8045011.png", imageView);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_next_page;
    }

    /**
     * Created on the first tap and reused after that, so its adapter and click handler keep the
     * list and select fields they were built with.
     */
    public PopupWindow pw;

    @OnClick({R.id.ll_zhpx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhpx:
                // The sort arrow shows as selected while the popup is open and is cleared when an
                // option is picked.
                iv_px.setSelected(true);
                if (pw == null) {
                    View viewpw = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popw_zhpx, null);
                    MyListView lv_zhpx = (MyListView) viewpw.findViewById(R.id.lv_zhpx);

                    // Marks the current choice, index 0 by default, before the adapter first draws
                    // the options.
                    list.get(select).setTypeId(1);
                    final ZhpxLvAdapter adapter = new ZhpxLvAdapter(list, getActivity());
                    lv_zhpx.setAdapter(adapter);

                    // The height is 45 dp per option converted to pixels; for example, 4 options
                    // give 180 dp.
                    pw = new PopupWindow(viewpw, ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, list.size() * 45, getResources().getDisplayMetrics()), true);
                    pw.setOutsideTouchable(true);
                    // The background drawable is set together with outside touch so that tapping
                    // outside closes the popup.
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    // A zero dp offset places the popup directly under the filter bar.
                    int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics());
                    pw.showAsDropDown(ll_condition, 0, i);

                    lv_zhpx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Saves the chosen value in orderby and moves the typeId 1 flag from
                            // the old index to the new one, so exactly one option is highlighted.
                            orderby = list.get(position).getValue();
                            list.get(select).setTypeId(0);
                            list.get(position).setTypeId(1);
                            select = position;
                            adapter.notifyDataSetChanged();
                            iv_px.setSelected(false);
                            tv_zhpx.setText(list.get(position).getTypeName());
                            // Reloads page 1 under the new choice and then closes the popup.
                            getData(true);
                            pw.dismiss();
                        }
                    });
                } else {
                    int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, getResources().getDisplayMetrics());
                    pw.showAsDropDown(ll_condition, 0, i);
                }
                break;
        }
    }

    private void getData(final boolean pullDown) {

        // A pull-down always asks for page 1, and a load-more after page 2 asks for page 3.
        mCurrentPage = (pullDown) ? 1 : mCurrentPage + 1;
        // Fetches 15 booths per page for gc_id, with the page number and size sent as strings.
        CommonProto.get().booth_Recommed(gc_id, mCurrentPage + "", "15", new MyOkHttpClient.HttpCallBack<BoothRemmidBean>() {
            @Override
            public void onSuccess(BoothRemmidBean indexListBean) {
                if (pullDown) {
                    // Replaces everything shown with the first page, then stops the header
                    // animation.
                    mHomeAdapter.setNewData(indexListBean.getBody());
                    mRefreshLayout.finishRefreshing();
                } else {
                    // A null or empty page means the end was reached; a toast says so and the
                    // counter keeps its raised value.
                    if (indexListBean.getBody() != null && indexListBean.getBody().size() != 0) {
                        mHomeAdapter.appendData(indexListBean.getBody());
                        mRefreshLayout.finishLoadmore();
                    } else {
                        ToastUtil.show(App.getContext(), "已经加载到底了");
                        mRefreshLayout.finishLoadmore();
                    }
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
                if (!pullDown) {
                    // Rolls back a failed load-more so the next attempt asks for the same page; a
                    // failed page 3 leaves the counter at 2.
                    mCurrentPage--;
                }
                // The animation is stopped only while the refresh layout is bound, choosing
                // refresh or load-more to match the request.
                if (mRefreshLayout != null) {
                    if (pullDown) {
                        mRefreshLayout.finishRefreshing();
                    } else {
                        mRefreshLayout.finishLoadmore();
                    }
                }
            }
        });

    }

    /**
     * Index in list of the highlighted sort option; it starts at 0.
     */
    private int select;
    /**
     * Sort options shown in the popup; each carries a value, a display name and a typeId highlight
     * flag.
     */
    private List<TypeItem> list;
    /**
     * The value of the sort option picked last; it stays null until an option is chosen.
     */
    private String orderby;
}
