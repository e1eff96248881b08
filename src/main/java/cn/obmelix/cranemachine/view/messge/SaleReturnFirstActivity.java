/*
 * Loads the goods of one order, whose id comes from the "order_id" intent extra, and lets the user
 * pick which ones to return. Each tap flips an item's select flag and moves the selectSize
 * counter, and iv_select shows whether every item is picked. The select-all control sets all items
 * at once, and submit collects the picked goods into the loaded order body and passes it to
 * SaleReturnActivity. The static instance field points at the live activity from onCreate until
 * that same activity is destroyed.
 */
package cn.obmelix.cranemachine.view.messge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.modl.bean.OrderGoodsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.view.adapter.OrderGoodsAdapter;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleReturnFirstActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView rv_next;
    @BindView(R.id.iv_select)
    ImageView iv_select;

    /**
     * Goods of the order, assigned only in the success callback; the adapter, the item listener
     * and the buttons all read and flip the select flags on these same objects.
     */
    private List<OrderBean.BodyBean.GoodsListBean> data;
    private OrderGoodsAdapter adapter;
    private String type;
    private OrderBean.BodyBean bodyBean;
    /**
     * Number of goods whose select flag is true, kept in step by item taps (plus or minus one) and
     * by select-all (0 or data.size()), so iv_select can be set by comparing it with data.size().
     */
    private int selectSize = 0;
    private String order_id;
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity, so
     * destroying an older instance does not clear a newer one.
     */
    public static SaleReturnFirstActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        order_id=getIntent().getStringExtra("order_id");

        tv_title.setText("申请退款");

        instance = this;

        // Concatenating with "" turns a missing extra into the text "null" instead of passing
        // null.
        OrderNetWorkHttp.get().orderGoods("" + order_id, new MyOkHttpClient.HttpCallBack<OrderGoodsBean>() {

            @Override
            public void onSuccess(OrderGoodsBean baseBean) {

                bodyBean = baseBean.getBody();

                data = bodyBean.getGoodsInfo();

                // The list and its tap handling are only set up here, once the goods have arrived;
                // the third argument is passed through to OrderGoodsAdapter as given.
                adapter = new OrderGoodsAdapter(SaleReturnFirstActivity.this, data, true);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rv_next.setLayoutManager(linearLayoutManager);
                rv_next.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {

                        // With 3 goods and 2 already picked, tapping the unpicked one sets its
                        // flag, selectSize becomes 3, which equals data.size(), so iv_select turns
                        // selected; tapping any picked one drops it to 2 and clears iv_select.
                        OrderBean.BodyBean.GoodsListBean goods = data.get(position);

                        if (goods.isSelect()) {
                            goods.setSelect(false);
                            selectSize--;
                        }else {
                            goods.setSelect(true);
                            selectSize++;
                        }
                        adapter.notifyDataSetChanged();
                        if(selectSize==data.size()){
                            iv_select.setSelected(true);
                        }else {
                            iv_select.setSelected(false);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sale_return_first;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_gosmit, R.id.rb_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_all:   //全选
                // Every item gets the opposite of iv_select's current state, and iv_select is
                // flipped only afterwards, so all items and the control end up agreeing.
                for (int i = 0; i < data.size(); i++) {
                    if (iv_select.isSelected()) {
                        data.get(i).setSelect(false);
                    }else {
                        data.get(i).setSelect(true);
                    }
                }
                if(iv_select.isSelected()){
                    iv_select.setSelected(false);
                    // The counter is reset directly rather than recounted, which stays correct
                    // because every flag was just set to the same value.
                    selectSize=0;
                }else {
                    iv_select.setSelected(true);
                    selectSize=data.size();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_gosmit:    //去申请退款
                // Picked goods are kept in list order; if none is picked the user gets a toast and
                // nothing is started.
                List<OrderBean.BodyBean.GoodsListBean> goods_list =new ArrayList<>();
                for (int i = 0; i <data.size() ; i++) {
                    if(data.get(i).isSelect()){
                        goods_list.add(data.get(i));
                    }
                }
                if(goods_list.size()==0){
                    ToastUtil.show(App.getContext(),"请选择退款商品");
                    return;
                }
                Intent intent = new Intent(this, SaleReturnActivity.class);
                Bundle bundle = new Bundle();
                // body is the same object as bodyBean, so setGoods_list also replaces the goods
                // list on the loaded body; that body is serialized under "OrderBeanBody" inside
                // the "bundle" extra for SaleReturnActivity.
                OrderBean.BodyBean body = bodyBean;
                body.setGoods_list(goods_list);
                bundle.putSerializable("OrderBeanBody", body);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
        }
    }
}
