/*
 * Shows a list of orders, one card per order. Each card has the shop name and image, the total
 * quantity, the order amount, the shipping fee and a nested list of its goods. The card's three
 * action buttons are chosen by the order state. Cancel, extend receipt and confirm receipt first
 * ask in a dialog and then call OrderNetWorkHttp. Paying, refreshing and opening order details go
 * back through the host fragment, and the refund, logistics and evaluation screens start directly
 * from the context. The inner goods adapter reuses the outer adapter's Glide request template, so
 * both load images with the same placeholder and cache settings.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.utils.Jiexi;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.messge.LogisticsProcessActivity;
import cn.obmelix.cranemachine.view.messge.SaleReturnFirstActivity;
import cn.obmelix.cranemachine.view.mine.activity.EvaluateAddActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderDetialActivity;
import cn.obmelix.cranemachine.view.myview.CommonDialogDao;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.List;

public class AllChildAdapter extends BaseRecyclerAdapter<OrderBean.BodyBean> {

    private final SimpleDateFormat mFormat;
    private final Context mContext;

    /**
     * Host fragment used in three ways: it reloads the list after a cancel or a confirmed receipt,
     * it handles the pay action through operation, and it opens the detail screen with
     * startActivityForResult so the result comes back to it.
     */
    private BaseVpFragment fragment;
    private int mOriginalFlag = 0;

    /**
     * Built once in the constructor and reused for every image load in this adapter and in
     * OrderAdapterList, so each load gets the placeholder, no animation and full disk caching.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;

    public AllChildAdapter(Context activity, BaseVpFragment fragment) {
        mContext = activity;
        this.fragment = fragment;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString().placeholder
                (R.drawable.default_cover_goods)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_order_all;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final OrderBean.BodyBean data = getItem(position);
        final View item_view = holder.getView(R.id.item);
        RecyclerView rv_next = (RecyclerView) holder.getView(R.id.rv_order_next);

        TextView tv_dpmc = (TextView) holder.getView(R.id.tv_dpmc);
        ImageView iv_chooseall = (ImageView) holder.getView(R.id.iv_chooseall);
        TextView tv_sm = (TextView) holder.getView(R.id.tv_sm);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_yf = (TextView) holder.getView(R.id.tv_yf);
        final List<OrderBean.BodyBean.GoodsListBean> goods_list = data.getGoods_list();

        // Sums the quantities of all goods rather than counting rows, so goods with quantities 1
        // and 3 show "共4件商品".
        int goods_num = 0;
        for (int i = 0; i < goods_list.size(); i++) {
            int num = goods_list.get(i).getGoods_num();
            goods_num = goods_num + num;
        }

        tv_num.setText("共" + goods_num + "件商品，合计：");

        String order_amount = data.getOrder_amount();
        tv_price.setText("￥" + Utils.tos(order_amount));
        String goods_amount = data.getGoods_amount();
        // Both amounts must be numeric strings, because Double.parseDouble throws on null or
        // non-numeric text and that would abort this bind.
        double diff = Double.parseDouble(order_amount) - Double.parseDouble(goods_amount);

        double round = Math.round(diff * 100) / 100.0;
        // The shipping fee text comes from getShipping_fee, formatted with Utils.tos, and is not
        // derived from the two amounts above.
        tv_yf.setText("（含运费" +
                Utils.tos(data.getShipping_fee()+"")
                + "元）");

        final List<OrderBean.BodyBean.GoodsListBean> list = goods_list;
        // A new goods adapter is made on every bind, with this order's goods list and row
        // position, so a recycled card never shows another order's goods.
        OrderAdapterList adapterList = new OrderAdapterList(mContext, list, position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_next.setLayoutManager(linearLayoutManager);
        rv_next.setAdapter(adapterList);


        mRequestBuilder.load(data.getSmall_img()).into(iv_chooseall);
        tv_dpmc.setText(data.getBooth_name());

        TextView tv_zt1 = (TextView) holder.getView(R.id.tv_zt1);
        TextView tv_zt2 = (TextView) holder.getView(R.id.tv_zt2);
        TextView tv_zt3 = (TextView) holder.getView(R.id.tv_zt3);

        tv_sm.setText(data.getOrder_state_name());
        // Holders are recycled, so all three buttons are re-enabled here, and every state branch
        // below sets their visibility again.
        tv_zt1.setEnabled(true);
        tv_zt3.setEnabled(true);
        tv_zt2.setEnabled(true);

        // true when at least one item has no refund in progress
        boolean isSaleReturn = false;
        for (int i = 0; i < goods_list.size(); i++) {
            int refund_status = goods_list.get(i).getRefund_status();
            if (refund_status == 0) {
                isSaleReturn = true;
                break;
            }
        }
        // State 10 shows only the cancel and pay buttons.
        if (data.getOrder_state() == 10) {//待付款
            tv_zt1.setVisibility(View.GONE);
            tv_zt2.setVisibility(View.VISIBLE);
            tv_zt3.setVisibility(View.VISIBLE);

            tv_zt2.setText("取消订单");
            tv_zt3.setText("去付款");

            // The fast-click guard keeps a double tap from opening two dialogs. On confirm the
            // cancel request is sent and the dialog is dismissed at once without waiting for the
            // reply. Only a successful reply refreshes the fragment, and a failure just shows its
            // message.
            tv_zt2.setOnClickListener(v -> {
                if (Utils.isFastClick()) {
                    final CommonDialogDao dialog = new CommonDialogDao(mContext, "提示", "确定取消订单？");
                    dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            OrderNetWorkHttp.get().cancelOrder(data.getOrder_id() + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    ToastUtil.show(App.getContext(), baseBean.getMsg());
                                    fragment.refresh();
                                }

                                @Override
                                public void onFailed(int code, ErrorMsgException e) {
                                    ToastUtil.show(mContext, e.getMessage());
                                }
                            });
                            dialog.dismiss();
                        }

                        @Override
                        public void faseCnfirm() {
                            dialog.dismiss();
                        }

                    });
                    dialog.show();
                }
            });
            tv_zt3.setOnClickListener(v -> {//待付款，去付款
                if (Utils.isFastClick()) {
                    // Payment is handled by the fragment, which gets the action name and this
                    // card's position.
                    fragment.operation("pay", position);
                }
            });
        } else if (data.getOrder_state() == 20) {//待发货
            tv_zt1.setVisibility(View.GONE);
            tv_zt2.setVisibility(View.GONE);
            tv_zt3.setVisibility(View.VISIBLE);
            // The refund button is hidden when no goods has refund_status 0. For example, two
            // goods with status 1 and 2 leave isSaleReturn false, so the button is gone.
            if (!isSaleReturn) {
                tv_zt3.setVisibility(View.GONE);

            } else {
                tv_zt3.setEnabled(true);
                tv_zt3.setText("申请退款");
            }
            // Opens the refund screen with the order id passed as a string.
            tv_zt3.setOnClickListener(v -> {
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, SaleReturnFirstActivity.class);
                    intent.putExtra("order_id", data.getOrder_id() + "");
                    mContext.startActivity(intent);
                }
            });
        } else if (data.getOrder_state() == 30) {//待收货
            // State 30 shows refund, extend receipt and confirm receipt, and the refund button is
            // dropped under the same refund-status rule as in state 20.
            tv_zt1.setVisibility(View.VISIBLE);
            tv_zt2.setVisibility(View.VISIBLE);
            tv_zt3.setVisibility(View.VISIBLE);
            if (!isSaleReturn) {
                tv_zt1.setVisibility(View.GONE);
            } else {
                tv_zt1.setEnabled(true);
                tv_zt1.setText("申请退款");
            }

            tv_zt2.setText("延长收货");
            tv_zt3.setText("确认收货");

            tv_zt1.setOnClickListener(v -> {
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, SaleReturnFirstActivity.class);
                    intent.putExtra("order_id", data.getOrder_id() + "");
                    mContext.startActivity(intent);
                }
            });
            // Extending receipt only shows the server message and does not refresh the list, so
            // the card keeps its current state.
            tv_zt2.setOnClickListener(v -> {//延长收货
                if (Utils.isFastClick()) {
                    final CommonDialogDao dialog = new CommonDialogDao(mContext, "提示", "延长收货只能提交一次，确认延长收货？");
                    dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {

                        @Override
                        public void doConfirm() {
                            OrderNetWorkHttp.get().order_delaytime(data.getOrder_id() + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                @Override
                                public void onFailed(int code, ErrorMsgException fe) {
                                    ToastUtil.show(App.getContext(), fe.getMessage());
                                }

                                @Override
                                public void onSuccess(BaseBean orderDetialBean) {
                                    ToastUtil.show(App.getContext(), orderDetialBean.getMsg());
                                }
                            });

                            dialog.dismiss();
                        }

                        @Override
                        public void faseCnfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            // Confirming receipt refreshes the fragment on success, because the order then moves
            // to a later state.
            tv_zt3.setOnClickListener(v -> {
                if (Utils.isFastClick()) {
                    final CommonDialogDao dialog = new CommonDialogDao(mContext, "提示", "确认收货？");
                    dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {

                        @Override
                        public void doConfirm() {
                            OrderNetWorkHttp.get().confirmReceipt(data.getOrder_id() + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                @Override
                                public void onFailed(int code, ErrorMsgException fe) {
                                    ToastUtil.show(App.getContext(), fe.getMessage());
                                }

                                @Override
                                public void onSuccess(BaseBean orderDetialBean) {
                                    ToastUtil.show(App.getContext(), orderDetialBean.getMsg());
                                    fragment.refresh();
                                }
                            });


                            dialog.dismiss();
                        }

                        @Override
                        public void faseCnfirm() {
                            dialog.dismiss();
                        }

                    });
                    dialog.show();
                }
            });
        } else if (data.getOrder_state() == 40 || data.getOrder_state() == 50) {//待评价

            // An evaluation_state of 1 selects "look" and the view-evaluation label. Any other
            // value selects "edit" and the evaluate-now label.
            int evaluation_state = data.getEvaluation_state();
            String type = "";
            tv_zt2.setText("查看物流");
            if (evaluation_state == 1) {
                type = "look";
                tv_zt3.setText("查看评价");
            } else {
                type = "edit";
                tv_zt3.setText("立即评价");
            }
            // States 40 and 50 always show the logistics button, while the evaluation button
            // follows the refund-status rule.
            tv_zt1.setVisibility(View.GONE);
            tv_zt2.setVisibility(View.VISIBLE);
            if (!isSaleReturn) {
                tv_zt3.setVisibility(View.GONE);

            } else {
                tv_zt3.setVisibility(View.VISIBLE);
            }


            tv_zt2.setOnClickListener(v -> {
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, LogisticsProcessActivity.class);
                    intent.putExtra("order_id", data.getOrder_id() + "");
                    mContext.startActivity(intent);
                }
            });

            // Copied into a final local because the lambda below may only capture effectively
            // final variables.
            String finalType = type;
            tv_zt3.setOnClickListener(v -> {
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, EvaluateAddActivity.class);
                    intent.putExtra("type", finalType);
                    intent.putExtra("orderid", data.getOrder_id() + "");
                    mContext.startActivity(intent);

                }
            });
        } else {
            // Any other state hides all three buttons, and they keep no listeners from this bind.
            tv_zt1.setVisibility(View.GONE);
            tv_zt2.setVisibility(View.GONE);
            tv_zt3.setVisibility(View.GONE);
        }
        // Tapping anywhere on the card opens the order detail through the fragment and passes the
        // current status text shown on the card.
        item_view.setOnClickListener(v -> {//所有的的条目，进入详情
            if (Utils.isFastClick()) {
                Intent intent = new Intent(mContext, OrderDetialActivity.class);
                intent.putExtra("order_id", data.getOrder_id() + "");
                intent.putExtra("statue", tv_sm.getText().toString() + "");
                fragment.startActivityForResult(intent, Utils.BINDWECATCHACTIVITYCODE);
            }
        });


        // Tapping any goods row opens the same order detail as the card. The position passed to
        // the listener is ignored, and the order comes from the enclosing bind.
        adapterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, CommonHolder holder, int position) {
                if (Utils.isFastClick()) {
                    Intent intent = new Intent(mContext, OrderDetialActivity.class);
                    intent.putExtra("order_id", data.getOrder_id() + "");
                    intent.putExtra("statue", tv_sm.getText().toString() + "");
                    fragment.startActivityForResult(intent, Utils.BINDWECATCHACTIVITYCODE);
                }
            }

        });
    }


    /**
     * Adapter for the goods rows inside one order card. It reads from its own list rather than the
     * base adapter's data and loads images with the outer adapter's request template.
     */
    public class OrderAdapterList extends BaseRecyclerAdapter<OrderBean.BodyBean.GoodsListBean> {
        private final SimpleDateFormat mFormat;
        private final Context mContext;
        private int parentPosition;


        /**
         * This list is the backing data that getItemCount and onBindViewHolder read.
         */
        private List<OrderBean.BodyBean.GoodsListBean> list;


        public OrderAdapterList(Context context, List<OrderBean.BodyBean.GoodsListBean> list, int parentPosition) {
            mContext = context;
            this.parentPosition = parentPosition;

            mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            this.list = list;
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_order_next;
        }

        @Override
        public int getItemCount() {
            // The row count is the size of the list given to the constructor, so data held by the
            // base class is not counted.
            return list.size();

        }

        @Override
        public void onBindViewHolder(CommonHolder holder, int position) {
            // Fills one goods row with image, size text, name, price, quantity, discount marker
            // and refund label.
            final OrderBean.BodyBean.GoodsListBean data = list.get(position);

            ImageView iv_shopim = (ImageView) holder.getView(R.id.iv_shopim);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            TextView view = (TextView) holder.getView(R.id.tv_content);
            TextView tv_tkzt = (TextView) holder.getView(R.id.tv_tkzt);
            TextView tv_size = (TextView) holder.getView(R.id.tv_size);
            mRequestBuilder.load(data.getGoods_image()).into(iv_shopim);
            Object proStr = data.getGoods_spec();
            // A spec string is shown as the size only when it is non-null, non-empty and not the
            // text "false". Otherwise the size is built from goods_pack.
            String spe = Jiexi.getSpe(proStr);
            if (spe != null && !spe.equals("") && !spe.equals("false")) {//有数据
                tv_size.setText(spe);
            } else {
                String goods_pack = data.getGoods_pack();
                if (goods_pack != null) {
                    // goods_pack is split on "/" and needs at least six parts, otherwise tv_size
                    // is not set. For "a/b/c/d/e/f", buy_type 1 shows the goods weight followed by
                    // "f", and any other buy type shows "ab/ef".
                    String[] split = goods_pack.split("/");
                    if (split.length > 5) {
                        if (data.getBuy_type() == 1) {
                            tv_size.setText(data.getGoods_weigh() + split[5]);
                        } else {
                            tv_size.setText(split[0] + split[1] + "/" + split[4] + split[5]);
                        }

                    }
                }
            }


            TextView tv_sl = (TextView) holder.getView(R.id.tv_sl);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            View v_x = holder.getView(R.id.v_x);


            tv_title.setText(data.getGoods_name());
            int goods_num = data.getGoods_num();
            tv_price.setText("￥" + Utils.tos(data.getMoney() + ""));
            tv_sl.setText("x" + goods_num + "");

            ImageView iv_zk = (ImageView) holder.getView(R.id.iv_zk);

            // goods_type must be numeric text, since Integer.parseInt throws otherwise. A value of
            // 2 shows the iv_zk marker and anything else hides it.
            if (Integer.parseInt(data.getGoods_type()) == 2) {
                iv_zk.setVisibility(View.VISIBLE);
            } else {
                iv_zk.setVisibility(View.GONE);
            }

            tv_price.setText("￥" + Utils.tos(data.getMoney() + ""));


            // Refund statuses 1, 2 and 3 show "退款中", "退款成功" and "退款失败". Statuses 0 and 4 and any
            // unknown value hide the label.
            switch (data.getRefund_status()) {
                case 0:
                    tv_tkzt.setVisibility(View.GONE);
                    break;
                case 1:
                    tv_tkzt.setVisibility(View.VISIBLE);
                    tv_tkzt.setText("退款中");
                    break;
                case 2:
                    tv_tkzt.setVisibility(View.VISIBLE);
                    tv_tkzt.setText("退款成功");
                    break;
                case 3:
                    tv_tkzt.setVisibility(View.VISIBLE);
                    tv_tkzt.setText("退款失败");
                    break;
                case 4:
                    tv_tkzt.setVisibility(View.GONE);
                    break;
                default:
                    tv_tkzt.setVisibility(View.GONE);
                    break;

            }


        }


    }
}
