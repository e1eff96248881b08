/*
 * Shows search results for one type and search term in a pull-to-refresh grid, paged through
 * MineNetWorkHttp.searchIndex, and lets the user reorder them from a drop-down of sort options.
 * onCreate reads the arguments that newInstance stored. onCreateView binds the views, builds the
 * adapter over the shared list and starts the first load. getData(boolean) either replaces list on
 * refresh or appends the next page; when a page has fewer than 20 items, it fetches searchLike
 * results and appends a header row and those items once, tracked by isjz. Choosing a sort option
 * stores its orderby value and reloads from page 1.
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
import cn.obmelix.cranemachine.modl.bean.NewNotice;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.MarqueeAdapter;
import cn.obmelix.cranemachine.view.adapter.SearchNextExhibitionRvAdapter;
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

public class ExhibitionFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.rv_searchnext)
    RecyclerView rv_searchnext;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    private MarqueeAdapter<NewNotice> mMarqueeAdapter;
    private SearchNextExhibitionRvAdapter mHomeAdapter;
    private String type;
    private String search;
    private String orderby;
    /**
     * Page requested last. A refresh sets it to 1, each load-more raises it, and a failed
     * load-more lowers it again so the same page is asked for next time.
     */
    int mCurrentPage = 1;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.iv_px)
    ImageView iv_px;
    @BindView(R.id.tv_zhpx)
    TextView tv_zhpx;
    @BindView(R.id.ll_condition)
    LinearLayout ll_condition;
    /**
     * Index in list1 of the sort option currently marked with typeId 1; it starts at 0, the entry
     * with an empty order value.
     */
    private int select;
    private List<TypeItem> list1;
    public SingleFlowPopuwindow pw;
    /**
     * Rows shown by mHomeAdapter; the adapter and the item-click handler both read this same
     * instance, so it is cleared and refilled in place rather than replaced.
     */
    private List<SearchGoodsBean.BodyBean> list;
    /**
     * True while no header-and-suggestions block has been appended since the last refresh. A
     * refresh sets it back to true and appending the block sets it false, so a later short page
     * does not append the block again.
     */
    private boolean isjz=true;
    /**
     * Stores both strings under the keys that onCreate reads back; type is later passed to
     * searchIndex as its first argument.
     */
    public static ExhibitionFragment newInstance(String argument,String search) {
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putString("ARGUMENT", argument);
        ExhibitionFragment contentFragment = new ExhibitionFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments, type and search stay null and are sent as null to searchIndex.
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            search =   bundle.getString("search");
        }
    }


    public void getData(String type, String orderby) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so container's layout params are not applied to the root view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_exhibition, null);
        ButterKnife.bind(this, view);
        // list must exist before the adapter is built on it and before getData(true) below, whose
        // callbacks fill it.
        list=new ArrayList<>();
        mHomeAdapter = new SearchNextExhibitionRvAdapter(list, this, getActivity(), getActivity());
        mRefreshLayout.setHeaderView(Utils.getRefreshView(getActivity()));
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData(false);
            }
        });
        // The first load starts before the adapter is attached and before any layout manager
        // exists; the success callback installs the grid.
        getData(true);
        mRefreshLayout.setTargetView(rv_searchnext);
        mHomeAdapter.setOnItemClickListener1(new SearchNextExhibitionRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, String type) {
                // Rows are taken from list by adapter position. The booth id is preferred, and a
                // null or empty booth id falls back to the item id. Suggested items are marked
                // type 2 in getData and open as goods with their goods_commonid; every other row
                // opens as a booth.
                SearchGoodsBean.BodyBean bodyBean = list.get(position);
                String id = bodyBean.getBooth_id();
                if (id ==null||id.equals("")){
                   id  = bodyBean.getId();
                }
                if (bodyBean.getType()==2) {
                    Main2Activity.goToRoom(id, false,"goods",getActivity(),bodyBean.getGoods_commonid());

                }else{
                    Main2Activity.goToRoom(id, false,"booth",getActivity(),"");
                }
            }
        });

        rv_searchnext.setAdapter(mHomeAdapter);
        select = 0;

        // Sort options for the drop-down: the first, with an empty order value, starts selected
        // (first constructor argument 1), and the other two order by follow_num.
        list1 = new ArrayList<>();
        list1.add(new TypeItem(1, "综合排序", ""));
        list1.add(new TypeItem(0, "关注度递增", "follow_num asc"));
        list1.add(new TypeItem(0, "关注度递减", "follow_num desc"));
        // Ties the empty view to rv_searchnext's adapter, so it comes after setAdapter.
        EmptyRecyclerView.bind(rv_searchnext, emptyView);
        return view;
    }
    /**
     * Loads one page for type, search and the chosen orderby. pullDown true starts over at page 1
     * and replaces list; false fetches the next page and appends to it.
     */
    private void getData(final boolean pullDown) {
        if (pullDown) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        MineNetWorkHttp.get().searchIndex(type,search,orderby,mCurrentPage,new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {

            @Override
            public void onSuccess(final SearchGoodsBean response) {
                if (pullDown) {//true 刷新店铺
                    isjz=true;
                    list.clear();
                    List<SearchGoodsBean.BodyBean> body = response.getBody();
                    list.addAll(body);
                    // A new two-column grid is installed on each refresh. size is captured after
                    // the results are added, so positions 0..size span both columns. That covers
                    // every result plus the header appended at index size, and suggested items
                    // after it get one column each. Example: 7 results give full-width rows 0-6,
                    // the header at 7, and suggestions from 8 on, two per row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    final int size = list.size();
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return position <= size ? 2 : 1;
                        }
                    });
                    rv_searchnext.setLayoutManager(gridLayoutManager);
                    // A page shorter than 20 is taken as the last one, so searchLike suggestions
                    // are appended below the results; if that call fails, the results alone are
                    // shown.
                    if (body.size()<20){
                        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {

                            @Override
                            public void onSuccess(SearchGoodsBean response1) {
                                // Placeholder row with type 1 and likeType 1 that marks where the
                                // suggestions begin; it carries no id.
                                SearchGoodsBean.BodyBean bodyBean1 = new SearchGoodsBean.BodyBean();
                                bodyBean1.setType(1);
                                bodyBean1.setLikeType(1);
                                list.add(bodyBean1);
                                isjz=false;
                                List<SearchGoodsBean.BodyBean> body=response1.getBody();
                                for (int i = 0;i<body.size();i++){
                                    body.get(i).setType(2);
                                }
                                list.addAll(body);
                                mHomeAdapter.notifyDataSetChanged();
                                // Auto load-more is switched on here, after suggestions have been
                                // appended.
                                mRefreshLayout.setAutoLoadMore(true);
                            }
                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                mHomeAdapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        mHomeAdapter.notifyDataSetChanged();

                    }
                    // Runs as soon as searchIndex succeeds, without waiting for searchLike to
                    // return.
                    mRefreshLayout.finishRefreshing();
                } else {
                    // On load-more, the page items are appended to list before any branch below
                    // runs.
                    mRefreshLayout.finishLoadmore();
                    List<SearchGoodsBean.BodyBean> body=response.getBody();
                    list.addAll(body);
                    // Three cases: a short page with no suggestions yet appends them with a fresh
                    // grid; a short page after suggestions were added only toasts that the end is
                    // reached; a full page keeps the current grid and moves the full-width limit
                    // to the new list size.
                    if (body.size()<20&&isjz){
                        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {

                            @Override
                            public void onSuccess(SearchGoodsBean response2) {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                // size is read when searchLike returns, after this page was
                                // appended, so the header added below at index size is full width
                                // and the suggestions after it are half width.
                                final int size = list.size();
                                if (isjz==true){
                                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        return position <= size ? 2 : 1;
                                    }
                                });}else{
                                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            return position <= size ? 2 : 1;
                                        }
                                    });
                                }
                                rv_searchnext.setLayoutManager(gridLayoutManager);

                                List<SearchGoodsBean.BodyBean> body=response2.getBody();
                                for (int i = 0;i<body.size();i++){
                                    body.get(i).setType(2);
                                }
                                SearchGoodsBean.BodyBean bodyBean1 = new SearchGoodsBean.BodyBean();
                                bodyBean1.setType(1);
                                bodyBean1.setLikeType(1);
                                list.add(bodyBean1);
                                list.addAll(body);
                                isjz=false;
                                mHomeAdapter.notifyDataSetChanged();
                                mRefreshLayout.setAutoLoadMore(true);

                            }
                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                mHomeAdapter.notifyDataSetChanged();
                            }
                        });
                    }else if(body.size()<20){
                        ToastUtil.show(getActivity(),"已经到底线了");
                        mHomeAdapter.notifyDataSetChanged();
                    }else{
                        // Casts the current manager, which relies on an earlier refresh having
                        // installed a GridLayoutManager.
                        final int size = list.size();
                        ((GridLayoutManager) rv_searchnext.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return position <= size ? 2 : 1;
                            }
                        });
                        mHomeAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(),e.getMessage());
                if (pullDown) {
                    mRefreshLayout.finishRefreshing();
                } else {
                    // Undoes the increment so a retried load-more asks for the same page. For
                    // example, if page 3 fails, the counter returns to 2 and the next attempt asks
                    // for 3 again.
                    mCurrentPage--;
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Opens the sort drop-down under ll_condition; iv_px stays selected until an option is picked.
     */
    @OnClick(R.id.ll_zhpx)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhpx:
                iv_px.setSelected(true);
                // The popup, its list and its adapter are built on the first tap and reused
                // afterwards, so later taps only show it again.
                if (pw == null) {
                    View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popw_zhpx, null);
                    MyListView lv_zhpx = (MyListView) view2.findViewById(R.id.lv_zhpx);
                    list1.get(select).setTypeId(1);
                    final ZhpxLvAdapter adapter = new ZhpxLvAdapter(list1, getActivity());
                    lv_zhpx.setAdapter(adapter);
                    // The height is 45 dp per option, so three options give 135 dp, converted to
                    // pixels with the display metrics.
                    pw = new SingleFlowPopuwindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, list1.size() * 45, getResources().getDisplayMetrics()), true);
                    pw.setOutsideTouchable(true);
                    // An empty drawable background is set along with outside touch, so touching
                    // outside the popup can dismiss it.
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.showAsDropDown(ll_condition, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
                    lv_zhpx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Moves the selection mark from the old index to the tapped one, shows
                            // the option's name, and reloads from page 1 with the new orderby
                            // before closing the popup.
                            orderby = list1.get(i).getValue();
                            list1.get(select).setTypeId(0);
                            list1.get(i).setTypeId(1);
                            select = i;
                            adapter.notifyDataSetChanged();

                            iv_px.setSelected(false);
                            tv_zhpx.setText(list1.get(i).getTypeName());
                            getData(true);
                            pw.dismiss();
                        }
                    });
                } else {
                    pw.showAsDropDown(ll_condition, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
                }
                break;
            default:
                break;
        }
    }
}
