/*
 * Shows a paged article list in a RecyclerView under a pull-to-refresh layout, with the newest
 * article lifted out of the list into a header view. onCreate sets up the adapter and item clicks,
 * then initHeader inflates the header, configures the refresh layout and starts the first load.
 * getData fetches a page of ten: a refresh replaces the list and refills the header, while a
 * load-more appends. Item clicks map positions past the header back to list data and open
 * HomeBannerDetailActivity with the article's picture and redirect URL.
 */
package cn.obmelix.cranemachine.view.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.ArtickBean;
import cn.obmelix.cranemachine.modl.bean.HomeBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.ArticRvAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * Describe: article list with the first article shown as a featured header.
 */
public class ArticActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Last page requested: set to 1 by a refresh, advanced by a load-more and stepped back when
     * that load-more fails.
     */
    int mCurrentPage;
    private ArticRvAdapter adapter;
    private View mHeader;
    private ImageView iv_img;
    private TextView tv_name, tv_sm;
    /**
     * Article shown in the header. It stays null until a refresh returns at least one item, and an
     * empty refresh leaves the previous one in place.
     */
    private ArtickBean.BodyBean bodyBean1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        tv_title.setText("凡真快报");
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ArticRvAdapter(this, this);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {

                // Clicks proceed only when Utils.isFastClick() returns true.
                if (Utils.isFastClick()) {
                    // Position 0 is the header, so its click uses bodyBean1 and does nothing
                    // before the first non-empty refresh.
                    if (position == 0) {
                        if (bodyBean1 != null) {
                            // The article is wrapped in a banner bean so the banner detail screen
                            // can show its picture and redirect URL.
                            HomeBean.BodyBean.PicListBean slideBean = new HomeBean.BodyBean.PicListBean();
                            slideBean.setImage(bodyBean1.getPicture());
                            slideBean.setPic_url(bodyBean1.getRedirectUrl());
                            startActivity(HomeBannerDetailActivity.newIntent(ArticActivity.this, slideBean));
                        }
                    } else {
                        List<ArtickBean.BodyBean> data = adapter.getData();
                        // Adapter positions count the header, so list data is offset by one:
                        // position 3 reads data index 2.
                        ArtickBean.BodyBean bodyBean = data.get(position - 1);
                        HomeBean.BodyBean.PicListBean slideBean = new HomeBean.BodyBean.PicListBean();
                        slideBean.setImage(bodyBean.getPicture());
                        slideBean.setPic_url(bodyBean.getRedirectUrl());
                        startActivity(HomeBannerDetailActivity.newIntent(ArticActivity.this, slideBean));
                    }
                }
            }
        });
        // Must run after the adapter exists, because it attaches the header to it and triggers the
        // first load.
        initHeader();

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_artic;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void initHeader() {

        // Inflated against the RecyclerView without attaching, so it gets that parent's layout
        // params while the adapter decides where it is placed.
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_artick_fragment, mRecyclerView, false);
        iv_img = mHeader.findViewById(R.id.iv_img);
        tv_name = mHeader.findViewById(R.id.tv_name);
        tv_sm = mHeader.findViewById(R.id.tv_sm);
        mRefreshLayout.setHeaderView(Utils.getRefreshView(this));
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        WindowManager wm = getActivity().getWindowManager();
        Display d = wm.getDefaultDisplay();
        // Sizes the header image to two fifths of the screen width: on a 1080-pixel-wide display
        // that is 1080 * 2 / 5 = 432 pixels high.
        layoutParams.height = d.getWidth() * 2 / 5;
        // Only pull-to-refresh is active here; the onLoadMore branch below pages forward if
        // load-more is switched on.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableOverScroll(false);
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
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        EmptyRecyclerView.bind(mRecyclerView, emptyView);
        adapter.setHeader(mHeader);


        // Runs last because the response handler writes into iv_img, tv_name and tv_sm, which are
        // only assigned above.
        getData(true);
    }

    private void getData(boolean pullDown) {
        // A refresh restarts at page 1, otherwise the next page is requested. Page number and page
        // size go to the request as strings.
        mCurrentPage = pullDown ? 1 : mCurrentPage + 1;
        CommonProto.get().getArticle(mCurrentPage + "", "10", new MyOkHttpClient.HttpCallBack<ArtickBean>() {
            @Override
            public void onSuccess(ArtickBean artickBean) {
                List<ArtickBean.BodyBean> body = artickBean.getBody();
                if (pullDown) {
                    int size = body.size();
                    if (size > 0) {
                        // the first article goes into the header instead of the list
                        bodyBean1 = body.get(0);
                        // Removing it keeps the header article out of the list, so a response of
                        // 10 leaves 9 list rows plus the header.
                        body.remove(0);
                        GlideUtil.loadImg(getActivity(), bodyBean1.getPicture(), iv_img, R.drawable.default_cover_goods);
                        tv_name.setText(bodyBean1.getTitle());
                        tv_sm.setText(bodyBean1.getDescrtion());
                    }
                    // Replaces any earlier pages, even when the body is empty.
                    adapter.setNewData(body);
                    mRefreshLayout.finishRefreshing();
                } else {
                    adapter.appendData(body);
                    mRefreshLayout.finishLoadmore();

                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of failing.
                ToastUtil.show(App.getContext(), e.getMessage() + "");

                if (pullDown) {
                    mRefreshLayout.finishRefreshing();
                } else {
                    // Steps back the page advanced at the top of getData, so the next load-more
                    // asks for the same page again: a failed page 3 leaves mCurrentPage at 2.
                    mCurrentPage--;
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }
}
