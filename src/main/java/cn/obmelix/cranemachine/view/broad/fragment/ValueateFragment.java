/*
 * Shows a paged list of evaluations for one goods id, with pull-to-refresh and load-more. onCreate
 * reads the goods id from the arguments, and onCreateView builds the list and hooks the refresh
 * layout. A refresh calls getData(true) for page 1 and replaces the list contents. A load-more
 * calls getData(false) for the next page and appends it. mCurrentPage is shared by both paths and
 * tracks the last page requested. updata switches to another goods id and starts a fresh refresh
 * if the view exists.
 */
package cn.obmelix.cranemachine.view.broad.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.modl.bean.EvaslueGoodsListBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.EvalueateListAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ValueateFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the last page number requested. It starts at 0, and the first refresh sets it to 1.
     */
    int mCurrentPage;
    private String goods_commonid;
    private String type;
    private EvalueateListAdapter mHomeAdapter;
    @BindView(R.id.rv)
    RecyclerView rv_searchnext;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.empty_view)
    EmptyView empty_view;


    /**
     * The goods id and a second argument string go into the bundle under "goods_commonid" and
     * "ARGUMENT", which are the keys onCreate reads.
     */
    public static ValueateFragment newInstance(String argument,String goods_commonid) {
        Bundle bundle = new Bundle();
        bundle.putString("goods_commonid", goods_commonid);
        bundle.putString("ARGUMENT", argument);
        ValueateFragment mobileFragment = new ValueateFragment();
        mobileFragment.setArguments(bundle);
        return mobileFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, both fields stay null, and the request is then sent with a null goods
        // id.
        if (bundle != null) {
            type = bundle.getString("ARGUMENT");
            goods_commonid = bundle.getString("goods_commonid");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rv_searchnext and mRefreshLayout are used right after this call, so the base class's
        // onCreateView must leave the @BindView fields set.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_searchnext.setLayoutManager(layoutManager);
        // The fragment is passed as the adapter's click listener. Its onClick body is empty, so
        // item clicks have no effect here.
        mHomeAdapter=new EvalueateListAdapter(getActivity(),this);
        rv_searchnext.setAdapter(mHomeAdapter);


        mRefreshLayout.setHeaderView(Utils.getRefreshView(getActivity()));
        mRefreshLayout.setEnableOverScroll(false);
        // Pulling down maps to getData(true), which means page 1 and replace. Pulling up maps to
        // getData(false), which means the next page and append.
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


        //第一次进入触发自动刷新
        mRefreshLayout.startRefresh();
        mRefreshLayout.setTargetView(rv_searchnext);
        // Links the list with empty_view, so the empty view is shown when there are no rows.
        EmptyRecyclerView.bind(rv_searchnext, empty_view);

        return view;
    }
    /**
     * If the view is not created yet, only the id changes, and the first refresh in onCreateView
     * uses it. If this runs before onCreate and arguments exist, onCreate overwrites the id with
     * the bundle value.
     */
    public void updata(String commonid) {
        goods_commonid=commonid;
        if (mRefreshLayout!=null) {
            mRefreshLayout.startRefresh();
        }

    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evalue_list;
    }

    @Override
    public void onClick(View v) {

    }

  private void getData(final boolean pullDown) {
    // Example: after pages 1 and 2 have loaded, load-more asks for page 3, while pull-down resets
    // to 1. The counter moves forward before the request and a load-more steps it back on failure
    // or on an empty page.
    mCurrentPage = pullDown ? 1 : mCurrentPage + 1;

    // The request carries the current goods id and the page number chosen above. The callback
    // handles both refresh and load-more through pullDown.
    CommonProto.get().evaluate_shopDetial(goods_commonid, mCurrentPage, new MyOkHttpClient.HttpCallBack<EvaslueGoodsListBean>() {
      @Override
      public void onSuccess(EvaslueGoodsListBean evaslueGoodsListBean) {

        if (pullDown) {
          // A refresh replaces the contents with whatever body came back, including an empty or
          // null body.
          mHomeAdapter.setNewData(evaslueGoodsListBean.getBody());
          mRefreshLayout.finishRefreshing();
        } else {
          mRefreshLayout.finishLoadmore();
          // An empty or null page on load-more moves the counter back. For example, if page 3 is
          // empty, the counter returns to 2, and the next load-more asks for 3 again.
          if (evaslueGoodsListBean.getBody()==null||evaslueGoodsListBean.getBody().size()==0) {
            mCurrentPage--;
            ToastUtil.show(getActivity(),getString(R.string.no_more_data));
          }else {
            mHomeAdapter.appendData(evaslueGoodsListBean.getBody());
          }
        }

      }

      @Override
      public void onFailed(int code, ErrorMsgException e) {
        // A failed load-more rolls the page back so a retry asks for the same page. A failed
        // refresh leaves it at 1.
        if (!pullDown) {
          mCurrentPage--;
        }

        // Either the refresh or the load-more indicator is stopped, matching the request type, so
        // the layout does not stay in its loading state after a failure.
        if (mRefreshLayout != null) {
          if (pullDown) {
            mRefreshLayout.finishRefreshing();
          } else mRefreshLayout.finishLoadmore();
        }
      }
    });
  }

}
