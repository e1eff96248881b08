/*
 * Lists the user's orders in five status pages and pays an unpaid order from the first page.
 * onCreate builds the pages, opens the one chosen by the "type" extra, and registers an
 * AppRegister receiver that onDestroy removes. goSmite fetches the order's pay_sn and then the
 * payment methods, and chargemoney shows a bottom sheet to pick one. pay asks the server for
 * WeChat or Alipay data, and both result paths dismiss the sheet and refresh the unpaid list. The
 * sheet and price fields are shared across these steps, and each goSmite call replaces them.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.modl.bean.OrderDetialBean;
import cn.obmelix.cranemachine.modl.bean.PayOrderBean;
import cn.obmelix.cranemachine.modl.bean.PayWecatchBean;
import cn.obmelix.cranemachine.modl.bean.PayfBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.NextPageVpAdapter;
import cn.obmelix.cranemachine.view.adapter.PayAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.mine.fragment.FinishGiveFragment;
import cn.obmelix.cranemachine.view.mine.fragment.FinishSendFragment;
import cn.obmelix.cranemachine.view.mine.fragment.PayFragment;
import cn.obmelix.cranemachine.view.mine.fragment.SendFragment;
import cn.obmelix.cranemachine.view.mine.fragment.WaitEvalueFragment;
import cn.obmelix.cranemachine.view.myview.PayResult;
import cn.obmelix.cranemachine.view.shopcar.PaySuccseActivity;
import cn.obmelix.cranemachine.wxapi.AppRegister;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：待付款、待发货、待收货、待评价、已完成五页，"type" 1-4 打开对应的页（没有则第一页）。
 * goSmite 为待付款列表中的订单付款：微信的结果经 AppRegister 回到 wxResult，支付宝的结果回到 mHandler。
 */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tab_next)
    TabLayout tab_next;
    @BindView(R.id.vp_next)
    ViewPager vp_next;

    /**
     * The order is fixed, and index 0 must stay the PayFragment, because pay and refreshPay cast
     * fragments.get(0) to that type directly.
     */
    private List<Fragment> fragments;
    private AppRegister appRegister;
    /**
     * A new dialog is created by each chargemoney call; isPaying reads it to tell whether a
     * payment started on this screen is still open.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private PayAdapter mPayAdapter;
    /**
     * The order amount captured in goSmite; the sheet shows it, and the Alipay success path passes
     * it to the success screen.
     */
    private String price;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("我的订单");
        String[] titles = {"待付款", "待发货", "待收货", "待评价", "已完成"};
        fragments = new ArrayList<>();
        fragments.add(PayFragment.newInstance("1", ""));
        fragments.add(SendFragment.newInstance("2", ""));
        fragments.add(FinishSendFragment.newInstance("3", ""));
        fragments.add(WaitEvalueFragment.newInstance("4", ""));
        fragments.add(FinishGiveFragment.newInstance("5", ""));
        // The extra is 1-based: type 3 gives index 2, the FinishSendFragment page, and a missing
        // extra defaults to 1, giving the first page.
        int index = getIntent().getIntExtra("type", 1) - 1;
        ((BaseVpFragment) fragments.get(index)).first(true);
        // Keeps all five pages alive off screen, so their views are not torn down when the user
        // swipes between tabs.
        vp_next.setOffscreenPageLimit(fragments.size());
        vp_next.setAdapter(new NextPageVpAdapter(getSupportFragmentManager(), titles, fragments));
        tab_next.setupWithViewPager(vp_next);
        // Set after the adapter and tabs are linked, so the requested page is the one shown on
        // opening.
        vp_next.setCurrentItem(index);

        // Registered for the activity's whole life and paired with the unregister call in
        // onDestroy; without that call the receiver would keep a reference to a finished activity.
        appRegister = new AppRegister(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.obmelix.cranemachine.app");
        registerReceiver(appRegister, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(appRegister);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * 待付款订单去付款：先取订单的支付编号，再取支付方式，弹出选择框，确认后支付
     */
    public void goSmite(String tag, int pos, final OrderBean.BodyBean bean) {
        // Stored in the field before the network calls, because the sheet and the success screen
        // read it later from here and not from bean.
        price = bean.getOrder_amount();
        // Two chained requests: the detail supplies pay_sn, and only then are payment methods
        // fetched. A failure at either step shows the server message, and no sheet opens.
        OrderNetWorkHttp.get().orderDetial(bean.getOrder_id() + "", new MyOkHttpClient.HttpCallBack<OrderDetialBean>() {
            @Override
            public void onSuccess(OrderDetialBean detialBean) {
                final String pay_sn = detialBean.getBody().getOrder_info().getPay_sn();
                CommonProto.get().payMode(new MyOkHttpClient.HttpCallBack<PayfBean>() {
                    @Override
                    public void onSuccess(PayfBean payBean) {
                        // The numeric order id is passed as a string, so id 42 becomes "42".
                        chargemoney(payBean, pay_sn, bean.getOrder_id() + "");
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });
    }

    private void chargemoney(final PayfBean payBean, final String pay_sn, final String order_id) {
        // A fresh dialog per call; the field then points only at this newest one.
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.pay_dialog);
        mBottomSheetDialog.show();
        mBottomSheetDialog.findViewById(R.id.candle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        ((TextView) mBottomSheetDialog.findViewById(R.id.money)).setText(Utils.tos(price));
        RecyclerView recyclerView = (RecyclerView) mBottomSheetDialog.findViewById(R.id.recyclerView);
        mPayAdapter = new PayAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mPayAdapter);
        mPayAdapter.setNewData(payBean.getBody());
        // Preselects the first method, so confirming without tapping a row pays with body entry 0.
        mPayAdapter.setSelected(0);
        mPayAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                mPayAdapter.setSelected(position);
            }
        });
        mBottomSheetDialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes ahead only when Utils.isFastClick returns true and a method is selected,
                // where -1 means none.
                if (Utils.isFastClick() && mPayAdapter.getSelected() != -1) {
                    // The selected position indexes the same body list that was given to the
                    // adapter, so the two stay in step.
                    pay(payBean.getBody().get(mPayAdapter.getSelected()), pay_sn, order_id);
                }
            }
        });
    }

    /**
     * payment_id "1" 微信，"2" 支付宝
     */
    private void pay(PayfBean.BodyBean item, String pay_sn, String order_id) {
        // A payment_id other than "1" or "2" matches no case, and confirming does nothing visible.
        switch (item.getPayment_id()) {
            case "1":
                // The server returns the WeChat parameters, and the PayFragment at index 0
                // launches the payment with them.
                CommonProto.get().payWecathOrder(pay_sn, "", item.getPayment_id(), order_id, new MyOkHttpClient.HttpCallBack<PayWecatchBean>() {
                    @Override
                    public void onSuccess(PayWecatchBean baseBean) {
                        ((PayFragment) fragments.get(0)).WeChatPay(baseBean.getBody());
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
                break;
            case "2":
                CommonProto.get().payOrder(pay_sn, "", item.getPayment_id(), order_id, new MyOkHttpClient.HttpCallBack<PayOrderBean>() {
                    @Override
                    public void onSuccess(PayOrderBean baseBean) {
                        final String info = baseBean.getBody().getPrepay_info();
                        // payV2 blocks while the Alipay screen is open, so it runs on a new
                        // thread, and its result map is posted to mHandler to be handled on the
                        // activity's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 1;
                                // The second argument true asks the SDK to show its loading view
                                // during payment.
                                msg.obj = new PayTask(OrderActivity.this).payV2(info, true);
                                mHandler.sendMessage(msg);
                            }
                        }).start();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
                break;
        }
    }

    /**
     * A Handler created with no looper argument binds to the thread that builds the activity; what
     * 1 marks an Alipay result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Dismissed before the branch, so the sheet closes on success and on failure
                // alike.
                mBottomSheetDialog.dismiss();
                // Any other status, or null when the result map was null, shows the failure toast
                // instead.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Intent intent = new Intent(OrderActivity.this, PaySuccseActivity.class);
                    intent.putExtra("price", price);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.alipay_fail));
                }
                // Runs in both branches, so the unpaid list reloads whatever the outcome.
                refreshPay();
            }
        }
    };

    /**
     * 微信支付结果（AppRegister 转来的 "cg"/"sb"/其它），只在付款由本页发起（支付框开着）时处理；
     * 成功页由待付款列表收到 EventBus 消息后打开
     */
    public void wxResult(String result) {
        // Returns early when the sheet is null or hidden, so nothing is dismissed, shown or
        // refreshed.
        if (!isPaying()) {
            return;
        }
        mBottomSheetDialog.dismiss();
        // "cg" shows no toast here; "sb" and any other value each show their own message.
        if (!"cg".equals(result)) {
            showToast("sb".equals(result) ? "支付失败" : "取消支付");
        }
        refreshPay();
    }

    /**
     * False before the first chargemoney call, since the field starts out null.
     */
    public boolean isPaying() {
        return mBottomSheetDialog != null && mBottomSheetDialog.isShowing();
    }

    /**
     * Casts index 0 to PayFragment, relying on the page order built in onCreate.
     */
    private void refreshPay() {
        ((PayFragment) fragments.get(0)).refresh();
    }
}
