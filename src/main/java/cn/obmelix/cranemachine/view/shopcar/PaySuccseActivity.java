/*
 * Shows the amount just paid above a two-column grid of suggested goods fetched by searchLike.
 * onCreate reads the price extra and creates the adapter over the shared list. It then starts
 * getData and routes item taps to a room for the tapped goods. When the request succeeds, getData
 * inserts one type-1 header item ahead of the results, which are marked type 2, so the grid opens
 * with a full-width header. The three buttons go back, open the order screen, or return to the
 * main screen, and each one also closes this activity.
 */
package cn.obmelix.cranemachine.view.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.SearchNextShopRvAdapter;
import cn.obmelix.cranemachine.view.mine.activity.OrderActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

import java.util.ArrayList;
import java.util.List;

public class PaySuccseActivity extends BaseActivity {

    @BindView(R.id.rv_success)
    RecyclerView rv_success;
    @BindView(R.id.tv_price)
    TextView tv_price;

    private List<SearchGoodsBean.BodyBean> list;
    private SearchNextShopRvAdapter mHomeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The price arrives as a string extra and goes through Utils.tos before the yuan sign is
        // put in front.
        String price = getIntent().getStringExtra("price");
        tv_price.setText("￥" + Utils.tos(price));

        list = new ArrayList<>();
        // The adapter holds the same list object that getData fills, so notifyDataSetChanged there
        // is enough to show new items.
        mHomeAdapter = new SearchNextShopRvAdapter(list, PaySuccseActivity.this, getActivity());
        getData(true);
        mHomeAdapter.setOnItemClickListener1(new SearchNextShopRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, String type) {
                SearchGoodsBean.BodyBean mbean = list.get(position);
                String s = mbean.getBooth_id();
                // The booth id is preferred; an item whose booth id is null or empty falls back to
                // its own id.
                if (s == null || s.equals("")) {
                    s = mbean.getId();
                }
                Main2Activity.goToRoom(s, false, "goods", getActivity(), mbean.getGoods_commonid());
            }
        });
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Read while the list is still empty, so size is 0. The lookup then gives both columns
        // only to position 0, which is the header getData adds, and every other position takes one
        // column.
        final int size = list.size();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //只是在这里简单的根据position来确定列数，更好的做法应该是通过model来判断
                return (position <= size) ? 2 : 1;
            }
        });
        rv_success.setLayoutManager(gridLayoutManager);
        rv_success.setAdapter(mHomeAdapter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_succse;
    }

    @OnClick({R.id.iv_back, R.id.tv_detial, R.id.tv_shop})
    public void onViewClicked(View view) {
        // Utils.isFastClick gates all three actions; a click it rejects does nothing.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_detial:
                    Intent intent1 = new Intent(getActivity(), OrderActivity.class);
                    // The order screen receives type 2 as an int extra, and this activity then
                    // finishes.
                    intent1.putExtra("type", 2);
                    startActivityForResult(intent1, 1);
                    finish();
                    break;
                case R.id.tv_shop:
                    Intent intent = new Intent(PaySuccseActivity.this, Main2Activity.class);
                    // The string extra "scuces" under key "type" tells the main screen where it
                    // was opened from.
                    intent.putExtra("type", "scuces");
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }


    /**
     * pullDown is not read. Each success adds one more header plus the results to the end of list.
     */
    private void getData(final boolean pullDown) {
        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {
            @Override
            public void onSuccess(SearchGoodsBean addAddBean) {
                List<SearchGoodsBean.BodyBean> body = addAddBean.getBody();

                for (int i = 0; i < body.size(); i++) {
                    SearchGoodsBean.BodyBean mbean = body.get(i);
                    // Results are marked type 2 and the inserted header type 1, so the list holds
                    // two kinds of row.
                    mbean.setType(2);
                }

                SearchGoodsBean.BodyBean ssearch = new SearchGoodsBean.BodyBean();
                ssearch.setType(1);
                list.add(ssearch);
                list.addAll(body);
                mHomeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {

            }
        });
    }
}
