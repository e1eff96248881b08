/*
 * Shows a paged two-column grid of goods matching a type and a search term passed in as fragment
 * arguments, with pull-to-refresh and load-more both driving getData. getData fetches a page
 * through MineNetWorkHttp.searchIndex, tracks the page number in mCurrentPage, and fills the list
 * shared with SearchNextShopRvAdapter. When a page returns fewer than 20 items while isjz is still
 * true, it appends a header row plus a batch of recommended goods from searchLike, then clears
 * isjz until the next refresh. A dropdown popup of sort options sets orderby and reloads from page
 * one.
 */
package cn.obmelix.cranemachine.view.home.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.SearchNextShopRvAdapter;
import cn.obmelix.cranemachine.view.adapter.ZhpxLvAdapter;
import cn.obmelix.cranemachine.view.myview.MyListView;
import cn.obmelix.cranemachine.view.myview.SingleFlowPopuwindow;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.rv_searchnext)
    RecyclerView rv_searchnext;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.iv_px)
    ImageView iv_px;
    @BindView(R.id.tv_zhpx)
    TextView tv_zhpx;
    @BindView(R.id.ll_condition)
    LinearLayout ll_condition;


    /**
     * Rows shown by the adapter; the same instance is handed to SearchNextShopRvAdapter, so it is
     * changed in place and each change is followed by notifyDataSetChanged.
     */
    private List<SearchGoodsBean.BodyBean> list;
    private SearchNextShopRvAdapter mHomeAdapter;
    /**
     * Page number sent to searchIndex: reset to 1 on refresh, incremented before a load-more
     * request and decremented again if that request fails.
     */
    int mCurrentPage = 1;
    private int page = 0;
    /**
     * True while the recommendation block has not yet been appended since the last refresh; a
     * successful searchLike clears it, and a pull-down refresh sets it again.
     */
    private boolean isjz = true;
    private String type;
    /**
     * Sort clause passed to searchIndex; null until a popup option is chosen, then that option's
     * value, e.g. "goods_price asc".
     */
    private String orderby;
    private String search;
    /**
     * Sort popup, created on the first click and reused afterwards.
     */
    public SingleFlowPopuwindow pw;
    /**
     * Sort options for the popup; a typeId of 1 marks the selected entry.
     */
    private List<TypeItem> list1;
    /**
     * Index into list1 of the currently selected sort option.
     */
    private int select;

    /**
     * Stores the type under "ARGUMENT" and the search term under "search"; onCreate reads them
     * back under the same keys.
     */
    public static ShopFragment newInstance(String argument, String search) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGUMENT", argument);
        bundle.putString("search", search);
        ShopFragment contentFragment = new ShopFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type and search stay null and are sent as such to searchIndex.
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            search = bundle.getString("search");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shop, null);
        ButterKnife.bind(this, view);
        list = new ArrayList<>();
        mHomeAdapter = new SearchNextShopRvAdapter(list, this, getActivity());

        mRefreshLayout.setHeaderView(Utils.getRefreshView(getActivity()));

        // Pulling down restarts from page 1; pulling up requests the next page.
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
        // The RecyclerView gets its GridLayoutManager only when this first response succeeds in
        // getData.
        getData(true);
        //设置触发加载更多的view
        mRefreshLayout.setTargetView(rv_searchnext);


        // Opens a room for the tapped item, using its booth id when present and its own id when
        // the booth id is null or empty.
        mHomeAdapter.setOnItemClickListener1(new SearchNextShopRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, String type) {
                SearchGoodsBean.BodyBean bodyBean = list.get(position);
                String id = bodyBean.getBooth_id();
                if (id == null || id.equals("")) {
                    id = bodyBean.getId();
                }
                String goods_commonid = bodyBean.getGoods_commonid();
                Main2Activity.goToRoom(id, false, "goods", getActivity(), goods_commonid);
            }
        });


        rv_searchnext.setAdapter(mHomeAdapter);

        // Sort options; entry 0 has an empty value and starts selected, the others pair a label
        // with a price or sales-count ordering.
        select = 0;
        list1 = new ArrayList<>();
        list1.add(new TypeItem(1,"综合排序",""));
        list1.add(new TypeItem(0,"价格递增","goods_price asc"));
        list1.add(new TypeItem(0,"价格递减","goods_price desc"));
        list1.add(new TypeItem(0,"销量递增","goods_salenum asc"));
        list1.add(new TypeItem(0,"销量递减","goods_salenum desc"));


        EmptyRecyclerView.bind(rv_searchnext, emptyView);

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requests page 1 when pullDown is true, otherwise the next page, and merges the result into
     * list. Both branches may chain a searchLike call to append recommendations.
     */
    private void getData(final boolean pullDown) {
        if (pullDown) {
            mCurrentPage = 1;
        } else {
            mCurrentPage += 1;
        }
        MineNetWorkHttp.get().searchIndex(type, search, orderby, mCurrentPage, new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {
            @Override
            public void onSuccess(SearchGoodsBean addAddBean) {
                if (pullDown) {
                    isjz = true;
                    // Refresh replaces all rows, including any earlier recommendation block.
                    list.clear();
                    final List<SearchGoodsBean.BodyBean> body = addAddBean.getBody();
                    list.addAll(body);
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    final int size = list.size();
                    // The row at index size is the first one appended after the search results,
                    // the recommendation header, so it spans both columns. E.g. 7 results:
                    // positions 0–6 take one column each, position 7 spans two, recommended items
                    // after it take one each.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return position == size ? 2 : 1;
                        }
                    });
                    rv_searchnext.setLayoutManager(gridLayoutManager);

                    // A page shorter than 20 items is treated as the end of the search results, so
                    // recommendations are fetched to fill the list.
                    if (body.size() < 20 && isjz) {
                        //设置我猜你喜欢
                        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {
                            @Override
                            public void onSuccess(SearchGoodsBean addAddBean) {
                                // Marker row (type 1, likeType 1) placed ahead of the recommended
                                // items, which are tagged type 2 to set them apart from search
                                // results.
                                SearchGoodsBean.BodyBean bodyBean = new SearchGoodsBean.BodyBean();
                                bodyBean.setType(1);
                                bodyBean.setLikeType(1);
                                list.add(bodyBean);
                                List<SearchGoodsBean.BodyBean> body1 = addAddBean.getBody();
                                for (int i = 0; i < body1.size(); i++) {
                                    body1.get(i).setType(2);
                                }
                                isjz = false;
                                list.addAll(body1);
                                mHomeAdapter.notifyDataSetChanged();

                                mRefreshLayout.setAutoLoadMore(true);

                            }

                            // Search results are still shown without recommendations; isjz stays
                            // true, so a later load-more can try again.
                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                ToastUtil.show(getActivity(), e.getMessage());
                                mHomeAdapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        mHomeAdapter.notifyDataSetChanged();
                    }


                    // Called right after starting searchLike, without waiting for it to finish.
                    mRefreshLayout.finishRefreshing();
                } else {
                    // Load-more appends the new page to the existing rows.
                    mRefreshLayout.finishLoadmore();
                    final List<SearchGoodsBean.BodyBean> body = addAddBean.getBody();
                    list.addAll(body);
                    // Built now but installed only if recommendations arrive; otherwise the
                    // previous layout manager stays.
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    if (body.size() < 20 && isjz) {
                        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {
                            @Override
                            public void onSuccess(SearchGoodsBean addAddBean) {
                                // Size is read before the header is added, so the header lands
                                // exactly at this index. E.g. 20 + 13 rows = 33, so the header at
                                // position 33 spans two columns.
                                int size = list.size();
                                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        return position == size ? 2 : 1;
                                    }
                                });
                                rv_searchnext.setLayoutManager(gridLayoutManager);
                                List<SearchGoodsBean.BodyBean> body1 = addAddBean.getBody();
                                for (int i = 0; i < body1.size(); i++) {
                                    body1.get(i).setType(2);
                                }
                                SearchGoodsBean.BodyBean bodyBean = new SearchGoodsBean.BodyBean();
                                bodyBean.setType(1);
                                bodyBean.setLikeType(1);
                                list.add(bodyBean);
                                isjz = false;
                                list.addAll(body1);
                                mHomeAdapter.notifyDataSetChanged();
                                mRefreshLayout.setAutoLoadMore(true);
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                ToastUtil.show(getActivity(), e.getMessage());
                                mHomeAdapter.notifyDataSetChanged();
                            }
                        });

                    } else if (body.size() < 20) {

                        ToastUtil.show(getActivity(), "已经到底线了");
                        mHomeAdapter.notifyDataSetChanged();
                    } else {
                        mHomeAdapter.notifyDataSetChanged();
                    }


                }
            }

            // On any failure of the main request the refresh or load-more indicator is closed.
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
                if (pullDown) {
                    mRefreshLayout.finishRefreshing();
                } else {
                    // Undoes the increment so the next load-more asks for the same page again.
                    mCurrentPage -= 1;
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @OnClick(R.id.ll_zhpx)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhpx:

                // Arrow shows its selected state while the popup is open; it is cleared only when
                // an option is picked.
                iv_px.setSelected(true);
                if (pw == null) {
                    View pwView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.layout_popw_zhpx, null);
                    MyListView lv_zhpx = (MyListView) pwView.findViewById(R.id.lv_zhpx);

                    // Marks the remembered selection before the adapter first draws the options.
                    list1.get(select).setTypeId(1);
                    final ZhpxLvAdapter adapter = new ZhpxLvAdapter(list1, getActivity());
                    lv_zhpx.setAdapter(adapter);

                    // Height is 45dp per option converted to pixels; with five options that is
                    // 225dp.
                    pw = new SingleFlowPopuwindow(pwView, ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, list1.size() * 45, getResources().getDisplayMetrics()), true);


                    pw.setOutsideTouchable(true);// 设置允许在外点击消失
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.showAsDropDown(ll_condition, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
                    lv_zhpx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Moves the selection mark, updates the label and reloads from page 1
                            // with the new orderby before closing the popup.
                            orderby = list1.get(position).getValue();
                            list1.get(select).setTypeId(0);
                            list1.get(position).setTypeId(1);
                            select = position;
                            adapter.notifyDataSetChanged();
                            iv_px.setSelected(false);
                            tv_zhpx.setText(list1.get(position).getTypeName());
                            getData(true);
                            pw.dismiss();

                        }
                    });

                } else {
                    // Reused popup keeps the selection marks from the last choice.
                    pw.showAsDropDown(ll_condition, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

                }


                break;
        }
    }
}
