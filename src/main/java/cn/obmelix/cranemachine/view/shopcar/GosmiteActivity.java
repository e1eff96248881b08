/*
 * Order-confirmation screen: it receives a prepared order from the launching intent and splits its
 * booth groups into deliverable and out-of-range lists. It shows the address, goods subtotal,
 * derived delivery fee, total and an optional coin deduction, and loads the payment methods from
 * the server. The first tap on submit commits the order and stores the returned pay_no, then
 * starts WeChat or Alipay payment through pay(). Later taps skip the commit and only retry
 * payment. Picking a new address re-requests the order through getData, whose callbacks rerun
 * initData. wxResult and mHandler turn a payment outcome into one follow-up screen, with the
 * shared intent field as a guard.
 */
package cn.obmelix.cranemachine.view.shopcar;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.AdressListBean;
import cn.obmelix.cranemachine.modl.bean.ComintBean;
import cn.obmelix.cranemachine.modl.bean.CreateOrderBean;
import cn.obmelix.cranemachine.modl.bean.PayOrderBean;
import cn.obmelix.cranemachine.modl.bean.PayWecatchBean;
import cn.obmelix.cranemachine.modl.bean.PayfBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.CreateOrderAdapter;
import cn.obmelix.cranemachine.view.adapter.PayAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.mine.activity.AddNewAddressActivity;
import cn.obmelix.cranemachine.view.mine.activity.AddressListActivity;
import cn.obmelix.cranemachine.view.mine.activity.OrderActivity;
import cn.obmelix.cranemachine.view.myview.CommonDialogDao;
import cn.obmelix.cranemachine.view.myview.PayResult;
import cn.obmelix.cranemachine.wxapi.AppRegister;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The screen keeps its state in fields that span several callbacks. gosmite, pay_no and the cached
 * payment responses carry the screen from commit to payment retries. intent makes sure only the
 * first payment outcome opens a follow-up screen.
 */
public class GosmiteActivity extends BaseActivity implements AMapLocationListener {

    /**
     * The selected state of this image is the coin-deduction toggle. initData resets it, a click
     * on rl_fzbdk flips it, and both commiteOrder calls send its value.
     */
    @BindView(R.id.iv_coinselect)
    ImageView iv_coinselect;
    /**
     * Lists the payment methods returned by payMode. It gets its adapter only in chargemoney.
     */
    @BindView(R.id.recyclerViewzf)
    RecyclerView mRecyclerView;

    /**
     * Null until payMode succeeds. Until then the submit button only shows the "choose a payment
     * method" toast.
     */
    private PayAdapter mPayAdapter;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_shr)
    TextView tv_shr;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_detailearea)
    TextView tv_detailearea;

    /**
     * Shows payPrice. initData sets it, and the coin toggle rewrites it.
     */
    @BindView(R.id.tv_hjprice)
    TextView tv_hjprice;
    /**
     * The submit button. Its text becomes "立即支付" once the payment methods have loaded.
     */
    @BindView(R.id.tv_simite)
    TextView tv_simite;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_yf)
    TextView tv_yf;
    @BindView(R.id.tv_fzbje)
    TextView tv_fzbje;
    /**
     * Label of the address action. initData sets it to "更换地址" (change address), or to "添加地址" (add
     * address) when the order has no address.
     */
    @BindView(R.id.tv_ghdz)
    TextView tv_ghdz;
    @BindView(R.id.tv_ghdzadd)
    TextView tv_ghdzadd;
    @BindView(R.id.tv_sm)
    TextView tv_sm;

    /**
     * Shows the booth groups, deliverable ones first. getLatlon reads its data back.
     */
    private CreateOrderAdapter mAdapter;
    /**
     * Comes from the launching bundle, and each getData success replaces it. Every amount and
     * address shown here is read from it.
     */
    private CreateOrderBean.BodyBean createOrderBean;
    /**
     * True until a commit succeeds. After that, submit only retries payment with the stored
     * pay_no, and the address row stops opening the address screens.
     */
    private boolean gosmite = true;
    /**
     * Empty until commiteOrder returns. Both commit callbacks store it only when a payment method
     * is selected.
     */
    private String pay_no = "";
    /**
     * Cart selection taken from the initial order. The cart path sends it to createOrder, and both
     * commit paths that do not filter by range send it to commiteOrder.
     */
    private List<String> selects;
    private IntentFilter intentFilter;
    private AppRegister appRegister;
    private IWXAPI api;

    /**
     * The amount payable. initData resets it to the server total, and the coin toggle lowers it by
     * fzbPrice. PaySuccseActivity receives it as "price".
     */
    private double payPrice = 0.00;
    /**
     * Set only when the deduction row is shown, to the server's deduction amount.
     */
    private double fzbPrice = 0.00;
    private boolean isgo = false;
    //商品数量
    private String goodsnums;
    /**
     * "cart" selects the cart flow. Any other value takes the single-goods branches in getData and
     * at submit.
     */
    private String type;
    @BindView(R.id.rl_fzbdk)
    RelativeLayout rl_fzbdk;


    /**
     * Set to this activity in onCreate. The follow-up intents are built with it and started from
     * it.
     */
    private GosmiteActivity context;

    /**
     * Balances registerReceiver in onCreate, so the receiver does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(appRegister);
    }

    /**
     * The intent must carry a "bundle" extra holding "CreateOrderBean". createOrderBean is read
     * right after, with no null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("确认订单");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        type = getIntent().getStringExtra("type");
        goodsnums = getIntent().getStringExtra("goodsnums");
        if (goodsnums == null) {
            //购物车商品不需要传递
            goodsnums = "";
        }
        context = this;
        // The WeChat API object is created and registered here, so WeChatPay can call sendReq
        // later.
        api = WXAPIFactory.createWXAPI(this, null);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (bundle != null) {
            createOrderBean = (CreateOrderBean.BodyBean) bundle.getSerializable("CreateOrderBean");
        }
        selects = createOrderBean.getSelects();
        // The receiver listens only for the "cn.obmelix.cranemachine.app" action. It gets this
        // activity and an empty string.
        appRegister = new AppRegister("", this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("cn.obmelix.cranemachine.app");
        registerReceiver(appRegister, intentFilter);
        mAdapter = new CreateOrderAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewUtil.setDefaultDividerlarge(recyclerView, linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Turns off the list's own nested scrolling so that it scrolls together with the enclosing
        // page.
        recyclerView.setNestedScrollingEnabled(false);

        // The order summary is drawn before the payment-method request, so it shows while that
        // request is in flight.
        initData();

        // On success the button text and address labels are set, the response is kept in payfBean,
        // and chargemoney fills the method list. On failure only a toast appears, and mPayAdapter
        // stays null.
        CommonProto.get().payMode(new MyOkHttpClient.HttpCallBack<PayfBean>() {
            @Override
            public void onSuccess(PayfBean payBean) {
                tv_simite.setText("立即支付");
                tv_ghdz.setVisibility(View.VISIBLE);
                tv_ghdzadd.setVisibility(View.GONE);
                payfBean = payBean;
                chargemoney(pay_no, payBean);
            }

            @Override
            public void onFailed(int code, ErrorMsgException errorMsgException) {
                ToastUtil.show(getActivity(), errorMsgException.getMessage());
            }
        });

    }

    /**
     * Booth groups that can be delivered (isRange 0). listbktj holds the rest. Both lists are
     * created together and reused by every initData call.
     */
    private List<CreateOrderBean.BodyBean.BoothCartListBean> listktj;
    private List<CreateOrderBean.BodyBean.BoothCartListBean> listbktj;

    /**
     * Rebuilds the whole summary from createOrderBean. It runs first from onCreate and again after
     * each getData response. It reorders the group list in place, so the bean and the adapter see
     * the same order, and it resets the coin toggle, payPrice and the deduction row.
     */
    private void initData() {

        //默认不使用积分抵扣
        iv_coinselect.setSelected(false);

        List<CreateOrderBean.BodyBean.BoothCartListBean> booth_cart_list = createOrderBean.getBooth_cart_list();

        // Clearing and refilling the lists, rather than replacing them, keeps the same list
        // objects for the submit code that reads them.
        if (listktj != null) {
            listktj.clear();
            listbktj.clear();
        } else {
            listktj = new ArrayList<>();
            listbktj = new ArrayList<>();
        }

        CreateOrderBean.BodyBean.AddressInfoBean address_info = createOrderBean.getAddress_info();
        if (address_info != null) {
            tv_shr.setText(address_info.getTrue_name());
            tv_phone.setText(address_info.getMob_phone() + "");
            tv_area.setText(address_info.getArea_info());
            tv_detailearea.setText(address_info.getAddress());
            address_info.getArea_info();
        }


        // Sorts each group by its isRange flag. When there is no address, out-of-range groups
        // still go to listbktj, but their flag is reset to 0, so they are not counted as
        // deliverable yet are not marked out of range either.
        for (int i = 0; i < booth_cart_list.size(); i++) {
            int isRange = booth_cart_list.get(i).getIsRange();
            //0 在可送范围内 1 不在
            if (isRange == 0) {
                listktj.add(booth_cart_list.get(i));
            } else {
                CreateOrderBean.BodyBean.BoothCartListBean boothCartListBean = booth_cart_list.get(i);
                if (address_info == null) {
                    //没有收货地址时不标记为超出范围
                    boothCartListBean.setIsRange(0);
                }
                listbktj.add(boothCartListBean);
            }
        }

        tv_ghdz.setText("更换地址");
        //当前地址不在可配送范围内
        if (listktj.size() == 0 && createOrderBean.getAddress_info() != null) {
            CommonDialogDao dialogOk = new CommonDialogDao(this, "温馨提示", "当前收货地址不在可配送范围内，请修改合适地址后下单");
            dialogOk.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    dialogOk.dismiss();
                }

                @Override
                public void faseCnfirm() {
                    dialogOk.dismiss();
                }
            });
            dialogOk.show();
        } else if (createOrderBean.getAddress_info() == null) {
            ToastUtil.show(this, "请选择收货地址");
            //添加地址
            tv_ghdz.setText("添加地址");
        }

        // Rewrites the bean's own list: deliverable groups come first, then out-of-range ones.
        booth_cart_list.clear();
        booth_cart_list.addAll(listktj);
        booth_cart_list.addAll(listbktj);
        createOrderBean.setBooth_cart_list(booth_cart_list);

        mAdapter.setNewData(booth_cart_list);

        // Adds up each group's goods_actual_total. Groups without a booth_goods_total add nothing.
        double yf = 0.00;
        for (int i = 0; i < booth_cart_list.size(); i++) {
            CreateOrderBean.BodyBean.BoothCartListBean.BoothGoodsTotalBean booth_goods_total = booth_cart_list.get(i).getBooth_goods_total();
            if (booth_goods_total != null) {
                //商品实付金额累计
                yf += booth_goods_total.getGoods_actual_total();
            }
        }

        payPrice = createOrderBean.getOrder_total_amout();

        // Rounds to cents. Example: totals 12.5 and 7.456 give 19.956, and Math.round(1995.6) /
        // 100.0 gives 19.96.
        yf = Math.round(yf * 100) / 100.0;

        //商品金额
        tv_price.setText("+" + Utils.tos(yf + ""));
        //配送费
        double yff = payPrice - yf;
        yff = Math.round(yff * 100) / 100.0;
        tv_yf.setText("+" + Utils.tos(yff + ""));
        //合计
        tv_hjprice.setText("￥" + Utils.tos(payPrice + ""));


        // The deduction row shows only when coins are enabled for the user, the deduction is not
        // zero and the user's coin balance covers it. Example: deduction 3 against a balance of 2
        // hides the row.
        if (createOrderBean.getUser_info().getIs_open_coin() == 1) {
            CreateOrderBean.BodyBean.Order_Coin_Info order_coin_info = createOrderBean.getOrder_coin_info();
            double deduction_amount = order_coin_info.getDeduction_amount();
            if (deduction_amount == 0 || deduction_amount > createOrderBean.getUser_info().getCoin()) {
                rl_fzbdk.setVisibility(View.GONE);
            } else {
                rl_fzbdk.setVisibility(View.VISIBLE);
                tv_fzbje.setText(Utils.tos(deduction_amount + ""));
                fzbPrice = deduction_amount;
                tv_sm.setText(order_coin_info.getMsg());
            }
        } else {
            rl_fzbdk.setVisibility(View.GONE);
        }
    }


    /**
     * Re-requests the order for another address. Cart orders use createOrder with selects.
     * Single-goods orders use go_to_smit with the first goods id of the first group and goodsnums.
     * Both successes replace createOrderBean and call initData, and both callbacks dismiss the
     * waiting dialog.
     */
    public void getData(String adressId) {
        showWaitingDialog(getString(R.string.toast_txt_6), true);

        if (type.equals("cart")) {
            CommonProto.get().createOrder(selects, "cart", "", adressId, new MyOkHttpClient.HttpCallBack<CreateOrderBean>() {
                @Override
                public void onSuccess(CreateOrderBean baseBean) {
                    createOrderBean = baseBean.getBody();
                    dismissWaitingDialog();
                    initData();
                }

                @Override
                public void onFailed(int code, ErrorMsgException errorMsgException) {
                    dismissWaitingDialog();
                    ToastUtil.show(getActivity(), errorMsgException.getMessage());
                }
            });
        } else {
            // Needs at least one group that holds at least one goods entry. Otherwise get(0)
            // throws.
            CommonProto.get().go_to_smit(createOrderBean.getBooth_cart_list().get(0).getGoods_list().get(0).getGoods_id() + "",
                    goodsnums + "", "goods", adressId, new MyOkHttpClient.HttpCallBack<CreateOrderBean>() {
                        @Override
                        public void onSuccess(CreateOrderBean baseBean) {
                            createOrderBean = baseBean.getBody();
                            dismissWaitingDialog();
                            initData();
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException errorMsgException) {
                            dismissWaitingDialog();
                            ToastUtil.show(getActivity(), errorMsgException.getMessage());
                        }
                    });
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_gosmite;
    }

    /**
     * Handles the back, submit, coin and address rows. A click goes on only when
     * Utils.isFastClick() returns true.
     */
    @OnClick({2131755309, 2131755242, 2131755326, 2131755329, 2131755314})
    public void onViewClicked(View view) {
        if (!Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                if (tv_simite.getText().toString().equals("去支付")) {
                }
                finish();
                break;
            // The checks run in order: payment methods must be loaded, then an address is needed,
            // then the range checks. Only then is the order committed.
            case R.id.tv_simite:
                tv_simite.getText().toString().equals("立即支付");
                if (mPayAdapter == null) {
                    ToastUtil.show(App.getContext(), "请选择支付方式");
                    return;
                }
                if (gosmite) {
                    CreateOrderBean.BodyBean.AddressInfoBean address_info = createOrderBean.getAddress_info();
                    if (address_info == null) {
                        ToastUtil.show(App.getContext(), "请选择收货地址");
                        return;
                    }
                    int address_id = address_info.getAddress_id();
                    String goodsid = "";
                    String buy_num = "";
                    // Cart path. If no group is deliverable, the order is blocked. If some groups
                    // are out of range, a confirm dialog asks first. If every group is
                    // deliverable, the code falls through to the commit below, which sends
                    // selects.
                    if (type.equals("cart")) {
                        if (listktj.size() == 0) {
                            ToastUtil.show(App.getContext(), "当前收货地址不在可配送范围内，请修改合适地址后下单");
                            return;
                        } else if (listbktj.size() > 0) {
                            CommonDialogDao dialogOk = new CommonDialogDao(this, "温馨提示", "当前收货地址部分不在可配送范围内，请确认后下单");
                            dialogOk.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                                @Override
                                public void doConfirm() {
                                    dialogOk.dismiss();
                                    showWaitingDialog(getString(R.string.toast_txt_6), false);
                                    // After confirmation, only the cart ids from deliverable
                                    // groups are sent, so out-of-range goods stay out of the
                                    // order.
                                    List<String> cartlist = new ArrayList<>();
                                    List<CreateOrderBean.BodyBean.BoothCartListBean.GoodsListBean> goods_list;
                                    for (int i = 0; i < listktj.size(); i++) {
                                        goods_list = listktj.get(i).getGoods_list();
                                        for (int j = 0; j < goods_list.size(); j++) {
                                            cartlist.add(goods_list.get(j).getCart_id() + "");
                                        }
                                    }
                                    CommonProto.get().commiteOrder(cartlist, address_id + "", "", "", type, iv_coinselect.isSelected(), new MyOkHttpClient.HttpCallBack<ComintBean>() {
                                        @Override
                                        public void onSuccess(ComintBean baseBean) {
                                            dismissWaitingDialog();
                                            // Once committed, the screen moves to retry mode.
                                            // setResult with GOSMITEACTIVITYCODE lets the caller
                                            // know an order was created, even if payment later
                                            // fails.
                                            gosmite = false;
                                            setResult(Utils.GOSMITEACTIVITYCODE);
                                            int selected = mPayAdapter.getSelected();
                                            if (selected != -1) {
                                                pay_no = baseBean.getBody().getPay_no();
                                                pay(mPayAdapter.getData().get(selected), pay_no);
                                            }
                                        }

                                        @Override
                                        public void onFailed(int code, ErrorMsgException errorMsgException) {
                                            dismissWaitingDialog();
                                            ToastUtil.show(getActivity(), errorMsgException.getMessage());
                                        }
                                    });
                                }

                                @Override
                                public void faseCnfirm() {
                                    dialogOk.dismiss();
                                }
                            });
                            dialogOk.show();
                            return;

                        }
                    } else {
                        // Single-goods path. It takes goods id and buy_num from the first entry of
                        // the first group, and blocks when that group's isRange is 1.
                        int isRange = createOrderBean.getBooth_cart_list().get(0).getIsRange();
                        CreateOrderBean.BodyBean.BoothCartListBean.GoodsListBean goodsListBean = createOrderBean.getBooth_cart_list().get(0).getGoods_list().get(0);
                        goodsid = goodsListBean.getGoods_id() + "";
                        buy_num = goodsListBean.getBuy_num() + "";
                        if (isRange == 1) {
                            ToastUtil.show(App.getContext(), "当前收货地址不在可配送范围内，请修改合适地址后下单");
                            return;
                        }
                    }
                    showWaitingDialog(getString(R.string.toast_txt_6), false);
                    CommonProto.get().commiteOrder(selects, address_id + "", goodsid, buy_num, type, iv_coinselect.isSelected(), new MyOkHttpClient.HttpCallBack<ComintBean>() {
                        @Override
                        public void onSuccess(ComintBean baseBean) {
                            dismissWaitingDialog();
                            gosmite = false;
                            setResult(Utils.GOSMITEACTIVITYCODE);
                            int selected = mPayAdapter.getSelected();
                            if (selected != -1) {
                                pay_no = baseBean.getBody().getPay_no();
                                pay(mPayAdapter.getData().get(selected), pay_no);
                            }
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException errorMsgException) {
                            dismissWaitingDialog();
                            ToastUtil.show(getActivity(), errorMsgException.getMessage());
                        }
                    });
                } else {
                    // Retry path. No new order is created; the stored pay_no is paid again with
                    // the method now selected.
                    int selected = mPayAdapter.getSelected();
                    //去支付
                    pay(mPayAdapter.getData().get(selected), pay_no);
                }
                break;
            // Coin toggle. Selecting subtracts fzbPrice from the server total and rounds to cents,
            // which absorbs floating error. Example: 25.00 minus 3.00 gives 22.0. Deselecting
            // restores the unreduced total.
            case R.id.rl_fzbdk:
                if (iv_coinselect.isSelected()) {
                    iv_coinselect.setSelected(false);
                    payPrice = createOrderBean.getOrder_total_amout();
                    tv_hjprice.setText("￥" + Utils.tos(payPrice + ""));
                } else {
                    iv_coinselect.setSelected(true);
                    payPrice = (Math.round((createOrderBean.getOrder_total_amout() - fzbPrice) * 100)) / 100.0;
                    tv_hjprice.setText("￥" + Utils.tos(payPrice + ""));
                }
                break;
            // Both address screens are opened with request code GOSMITEACTIVITYCODE.
            // onActivityResult tells them apart by their result code.
            case R.id.ll_ghdz:
                // Once an order has been committed, the address can no longer be changed.
                if (!gosmite) {
                    //订单结束不让改地址了
                } else {
                    CreateOrderBean.BodyBean.AddressInfoBean address_info = createOrderBean.getAddress_info();
                    if (address_info == null) {
                        //跳转添加收货地址
                        Intent intent = new Intent(GosmiteActivity.this, AddNewAddressActivity.class);
                        intent.putExtra("type", "add");
                        startActivityForResult(intent, Utils.GOSMITEACTIVITYCODE);
                    } else {
                        Intent intent = new Intent(GosmiteActivity.this, AddressListActivity.class);
                        intent.putExtra("addressid", address_info.getAddress_id() + "");
                        intent.putExtra("type", "update");
                        startActivityForResult(intent, Utils.GOSMITEACTIVITYCODE);
                    }

                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back press and consumes the event, as the on-screen back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tv_simite.getText().toString().equals("去支付f")) {
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private PayfBean payfBean;


    /**
     * Fills the method list from payBean and preselects index 0, so submit has a method without a
     * tap. Item clicks only move the selection. The pay_sn parameter is not read here.
     */
    public void chargemoney(String pay_sn, PayfBean payBean) {

        mPayAdapter = new PayAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPayAdapter);
        mPayAdapter.setNewData(payBean.getBody());
        mPayAdapter.setSelected(0);
        mRecyclerView.setNestedScrollingEnabled(false);
        mPayAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                mPayAdapter.setSelected(position);
                PayfBean.BodyBean item = mPayAdapter.getItem(position);
            }
        });

    }


    /**
     * The first prepay response for each method is cached. A retry with the same method reuses it
     * and makes no new server call.
     */
    private PayWecatchBean wecatchBeann;
    private PayOrderBean payOrderBeann;


    /**
     * Reads the address id, which is present whenever a commit has succeeded. Payment id "1" goes
     * to WeChat and "2" to Alipay. Any other id does nothing.
     */
    private void pay(PayfBean.BodyBean item, String pay_sn) {

        int address_id = createOrderBean.getAddress_info().getAddress_id();
        switch (item.getPayment_id()) {
            case "1"://微信
                //调用微信支付
                if (wecatchBeann == null) {
                    CommonProto.get().payWecathOrder(pay_sn, address_id + "", item.getPayment_id(), "", new MyOkHttpClient.HttpCallBack<PayWecatchBean>() {
                        @Override
                        public void onSuccess(PayWecatchBean wecatchBean) {
                            wecatchBeann = wecatchBean;
                            WeChatPay(wecatchBean.getBody());
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException errorMsgException) {
                            ToastUtil.show(getActivity(), errorMsgException.getMessage());
                        }
                    });
                } else {
                    WeChatPay(wecatchBeann.getBody());
                }
                break;
            case "2"://支付宝
                if (payOrderBeann == null) {
                    // pay_sn 支付编号, pre_sell_order_id 预售id， payment_id 2支付宝 1微信
                    CommonProto.get().payOrder(pay_sn, "", item.getPayment_id() + "", "", new MyOkHttpClient.HttpCallBack<PayOrderBean>() {
                        @Override
                        public void onSuccess(PayOrderBean baseBean) {
                            payOrderBeann = baseBean;
                            payByZfb(baseBean.getBody().getPrepay_info());
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            ToastUtil.show(getActivity(), e.getMessage());
                        }
                    });
                } else {
                    payByZfb(payOrderBeann.getBody().getPrepay_info());
                }

                break;

        }
    }

    /**
     * Maps a result string to a follow-up screen. "cg" opens PaySuccseActivity with payPrice. "sb"
     * (failure) and any other value (cancel) open OrderActivity with type 1. Once intent is set,
     * later calls, and the Alipay handler, only finish the activity.
     */
    public void wxResult(String result) {
        Handler handler = new Handler();
        if (intent == null) {
            if (result.equals("cg")) {
                showToast("支付成功");
                intent = new Intent(context, PaySuccseActivity.class);
                if (createOrderBean != null) {
                    intent.putExtra("price", payPrice + "");
                } else {
                    intent.putExtra("price", "0");
                }
            } else {
                if (result.equals("sb")) {
                    showToast("支付失败");
                } else {
                    showToast("取消支付");
                }
                intent = new Intent(context, OrderActivity.class);
                intent.putExtra("type", 1);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Starts the screen and finishes this one after 300 ms, so the toast is shown first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                    finish();
                }
            }, 300);
        } else {
            finish();
        }
    }


    /**
     * 微信支付
     *
     * @param bodyBean
     */
    public void WeChatPay(PayWecatchBean.BodyBean bodyBean) {
        PayWecatchBean.BodyBean.PrepayInfoBean bean = bodyBean.getPrepay_info();
        PayReq req = new PayReq();
        //商家的appid
        req.appId = bean.appid;
        //商家的商户id
        req.partnerId = bean.mch_id;
        //预支付交易会话ID
        req.prepayId = bean.prepay_id;
        //扩展字段
        req.packageValue = "Sign=WXPay";
        //随机字符串
        req.nonceStr = bean.nonce_str;
        //时间戳
        req.timeStamp = bean.starttime + "";
        //签名
        req.sign = bean.newsign;
        api.sendReq(req);
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is handed to mHandler with what 1, to be handled on the thread that owns mHandler.
     */
    private void payByZfb(String Info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                final PayTask alipay = new PayTask(getActivity());
                final Map<String, String> result = alipay.payV2(Info, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };


        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created as a field, so its Looper is the one of the thread that builds the activity. Only a
     * result status of exactly "9000" counts as success. Every other status goes to the order
     * list, with the same intent guard and 300 ms delay as wxResult.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //支付宝回调成功
                    if (intent == null) {
                        String resultStatus = payResult.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) {
                            intent = new Intent(context, PaySuccseActivity.class);
                            intent.putExtra("price", payPrice + "");
                            showToast("支付宝支付成功");
                        } else {
                            intent = new Intent(context, OrderActivity.class);
                            intent.putExtra("type", 1);
                            showToast(getString(R.string.alipay_fail));
                        }
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                context.startActivity(intent);
                                finish();
                            }
                        }, 300);
                    }
                    break;
            }
        }
    };

    /**
     * Null until the first payment outcome. wxResult and mHandler both use it as a one-shot guard.
     */
    private Intent intent = null;

    /**
     * Positions in the adapter's group list found out of range by getLatlon.
     */
    private List<Integer> isareaList;

    /**
     * Handles results from the address screens. A deleted address clears the fields and the bean's
     * address without a new request. A chosen address makes getData run only when its id differs
     * from the current one. A newly added address always makes getData run. For these result
     * codes, data is read with no null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Utils.GOSMITEACTIVITYCODE && resultCode == Utils.ADDRESSLISTACTIVITYCODE) {
            String type = data.getStringExtra("type");
            if (type != null && type.equals("delete")) {
                tv_shr.setText("");
                tv_phone.setText("");
                tv_area.setText("");
                tv_detailearea.setText("");
                createOrderBean.setAddress_info(null);
            } else {
                AdressListBean.BodyBean bodyBean = (AdressListBean.BodyBean) data.getBundleExtra("bundle").getSerializable("AdressListBean");
                CreateOrderBean.BodyBean.AddressInfoBean address_info = createOrderBean.getAddress_info();
                if (address_info == null || address_info.getAddress_id() != bodyBean.getAddress_id()) {
                    getData(bodyBean.getAddress_id() + "");
                }
            }
        } else if (requestCode == Utils.GOSMITEACTIVITYCODE && resultCode == Utils.ADDNEWRESSLISTACTIVITYCODE) {
            AdressListBean.BodyBean bodyBean = (AdressListBean.BodyBean) data.getBundleExtra("bundle").getSerializable("AdressListBean");
            getData(bodyBean.getAddress_id() + "");
        }
    }

    /**
     * Geocodes an address name with AMap and sets the delivery range of each group by distance.
     * Groups for which Utils.isFresh is true are measured; groups for which it is false do not go
     * into the new list at all.
     */
    private void getLatlon(String name) {
        if (isareaList == null) {
            isareaList = new ArrayList<>();
        } else {
            isareaList.clear();
        }
        if (name != null && !name.equals("")) {
            showWaitingDialog("请等待...", true);
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    dismissWaitingDialog();
                    // Only rCode 1000 with at least one match counts as success; the first match
                    // is used. Example: fresh groups g0, g1, g2 with g1 too far. g0 is inserted at
                    // 0, g1 is appended and its index 1 is recorded, and g2 is inserted at 1. The
                    // result is [g0, g2, g1], with the partial-range tip because 1 < 3.
                    if (i == 1000) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                            GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                            double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                            double longititude = geocodeAddress.getLatLonPoint().getLongitude();
                            List<CreateOrderBean.BodyBean.BoothCartListBean> booth_cart_list = mAdapter.getData();
                            List<CreateOrderBean.BodyBean.BoothCartListBean> new_list = new ArrayList<>();
                            int count = 0;
                            for (int j = 0; j < booth_cart_list.size(); j++) {

                                CreateOrderBean.BodyBean.BoothCartListBean listBean = booth_cart_list.get(j);
                                if (Utils.isFresh(listBean.getGc_id())) {
                                    // The distance in kilometres is compared with
                                    // distribution_scope parsed from a string. A value that is not
                                    // numeric makes parseDouble throw.
                                    float lang = get(new LatLng(Double.parseDouble(listBean.getDelivery_lat()), Double.parseDouble(listBean.getDelivery_lng())), new LatLng(latitude, longititude));
                                    double distribution_scope = Double.parseDouble(listBean.getDistribution_scope());
                                    if (lang > distribution_scope) {
                                        isareaList.add(j);
                                        listBean.setPs(false);
                                        new_list.add(listBean);

                                    } else {
                                        new_list.add(count, listBean);
                                        count++;
                                    }
                                }
                            }

                            mAdapter.setNewData(new_list);
                            if (isareaList.size() > 0) {
                                StringBuffer s = new StringBuffer();
                                String tips;
                                if (isareaList.size() < new_list.size()) {
                                    tips = "部分商品不在当前收货地址不在可配送范围内，请确认后下单";
                                } else {
                                    tips = "当前收货地址不在可配送范围内，请修改合适地址后下单";
                                }
                                for (int p = 0; p < isareaList.size(); p++) {
                                    if (p != isareaList.size() - 1) {
                                        s.append(booth_cart_list.get(isareaList.get(p)).getBooth_name() + "、");
                                    } else {
                                        s.append(booth_cart_list.get(isareaList.get(p)).getBooth_name() + "展台不在配送范围内");
                                    }
                                }
                                CommonDialogDao dialogOk = new CommonDialogDao(GosmiteActivity.this, "温馨提示", tips);
                                dialogOk.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        dialogOk.dismiss();
                                    }

                                    @Override
                                    public void faseCnfirm() {
                                        dialogOk.dismiss();
                                    }
                                });
                                dialogOk.show();
                            }
                        } else {
                            Toast.makeText(GosmiteActivity.this, "收货地址有误,请更换收货地址", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GosmiteActivity.this, "无法获取定位，请检查定位是否开启", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //name表示需要获取经纬度的地址，第二个参数为查询城市
            GeocodeQuery query = new GeocodeQuery(name.trim(), "29");
            geocoderSearch.getFromLocationNameAsyn(query);

        } else {
            ToastUtil.show(this, "请选择收货地址");
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    /**
     * AMapUtils gives meters, and this returns kilometres. Example: 2500 m gives 2.5.
     */
    public float get(LatLng lat_a, LatLng lat_b) {
        float distance = AMapUtils.calculateLineDistance(lat_a, lat_b);
        float qianmifload = distance / 1000;
        return qianmifload;
    }

    /**
     * A negative scale returns 0. Otherwise the value is rounded half-up to scale decimals. Going
     * through Float.toString keeps the printed digits, so round(2.345f, 2) works on "2.345" and
     * gives 2.35.
     */
    public static float round(float v, int scale) {
        if (scale < 0) {
            v = 0;
        } else {
            BigDecimal bgNum1 = new BigDecimal(Float.toString(v));
            BigDecimal bgNum2 = new BigDecimal("1");
            BigDecimal resultNum = bgNum1.divide(bgNum2, scale, BigDecimal.ROUND_HALF_UP);
            v = resultNum.floatValue();
        }
        return v;
    }


    private static final String CONFIG_ENVIRONMENT = "live";
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    /**
     * Static PayPal configuration for the live environment, with credit cards accepted.
     */
    private static PayPalConfiguration paypalConfig = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            //接受信用卡支付
            .acceptCreditCards(true);

}
