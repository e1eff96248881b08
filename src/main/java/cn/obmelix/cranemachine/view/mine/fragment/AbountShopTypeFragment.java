/*
 * Fragment with two grids. A three-column grid is filled from getMyaboutShopType page 1, and a
 * two-column goods grid is filled from searchLike with a full-width header entry on top. getdata
 * fires both requests independently, so either grid can update without the other. Clicking a goods
 * entry opens its room through Main2Activity.goToRoom. Data reloads on every visible pass once the
 * views are prepared, and immediately whenever first is called.
 */
package cn.obmelix.cranemachine.view.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.AboutTypeBean;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.AboutShopTypeAdapter;
import cn.obmelix.cranemachine.view.adapter.SearchNextShopRvAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

import java.util.ArrayList;
import java.util.List;

public class AbountShopTypeFragment extends BaseVpFragment {
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private AboutShopTypeAdapter mAdapter;
    private int loadmore = 2;
    private boolean isFirstLoad = false;
    private String type;
    private String search;

    public static AbountShopTypeFragment newInstance(String argument, String search) {
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putString("ARGUMENT", argument);
        AbountShopTypeFragment contentFragment = new AbountShopTypeFragment();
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
        return R.layout.fragment_about_shop_type;
    }

    private Context context;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        rv_type.setNestedScrollingEnabled(false);
        mRv.setNestedScrollingEnabled(false);
        initData();
        isPrepared = true;
        if (isCurrent) {
            getdata();
        }
    }

    private boolean isPrepared;
    private boolean isCurrent = false;

    @Override
    protected void onVisible() {
        if (isPrepared && isVisible) {
            // Both branches reload in the same way; isFirstLoad only records that the first
            // visible pass happened. The mAdapter check skips loading before initData has run.
            if (!isFirstLoad) {
                isFirstLoad = true;
                if (mAdapter != null) {
                    getdata();
                }
            } else {
                if (mAdapter != null) {
                    getdata();
                }
            }
        }
    }

    @Override
    public void first(boolean first) {
        // Loads at once and also sets isCurrent, which makes onViewCreated load again if it runs
        // afterwards.
        isCurrent = true;
        getdata();
    }

    @Override
    protected void onInvisible() {
    }


    public void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        list = new ArrayList<>();
        // size is captured while list is still empty, so it stays 0 for the life of the lookup.
        // Position 0 spans both columns and every later position spans one, giving two goods per
        // row.
        final int size = list.size();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position <= size) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRv.setLayoutManager(gridLayoutManager);
        rv_type.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mHomeAdapter = new SearchNextShopRvAdapter(list, this, getActivity());
        mHomeAdapter.setOnItemClickListener1(new SearchNextShopRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, String str) {
                SearchGoodsBean.BodyBean bodyBean = list.get(position);
                String roomId= bodyBean.getBooth_id();
                // A null or empty booth id falls back to the entry's own id. For example, booth id
                // "" with id "88" opens room "88".
                if (roomId==null||roomId.equals("")){
                    roomId=bodyBean.getId();
                }
                Main2Activity.goToRoom(roomId, false, "goods",getActivity(),bodyBean.getGoods_commonid());
            }
        });
        mAdapter = new AboutShopTypeAdapter(getActivity());
        rv_type.setAdapter(mAdapter);
        mRv.setAdapter(mHomeAdapter);
    }

    public void getdata() {
        // Only page 1 is requested, and its body replaces the type grid's data.
        MineNetWorkHttp.get().getMyaboutShopType(1, new MyOkHttpClient.HttpCallBack<AboutTypeBean>() {
            @Override
            public void onSuccess(AboutTypeBean baseBean) {
                mAdapter.setNewData(baseBean.getBody());
                loadmore = 2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {
            @Override
            public void onSuccess(SearchGoodsBean addAddBean) {
                // The list handed to SearchNextShopRvAdapter is rebuilt in place: a fresh bean
                // tagged type 1 comes first, then every returned item retagged as type 2. A
                // response of 5 goods therefore yields 6 entries, and the first is the one the
                // span lookup makes full width.
                list.clear();
                final List<SearchGoodsBean.BodyBean> body1 = addAddBean.getBody();
                for (int i = 0; i < body1.size(); i++) {
                    body1.get(i).setType(2);
                }
                SearchGoodsBean.BodyBean bodyBean = new SearchGoodsBean.BodyBean();
                bodyBean.setType(1);
                list.add(bodyBean);
                list.addAll(body1);
                mHomeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }


    /**
     * Created in initData and refilled by getdata; holds the type-1 header entry followed by the
     * goods.
     */
    private List<SearchGoodsBean.BodyBean> list;
    private SearchNextShopRvAdapter mHomeAdapter;


}
