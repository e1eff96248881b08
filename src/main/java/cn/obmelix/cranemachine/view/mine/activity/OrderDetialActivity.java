/*
 * Shows one order fetched by the id in the launching intent, and offers the actions that fit the
 * order's state. onCreate builds the goods and recommendation adapters, then getData sends two
 * requests: the detail callback fills order_info and address_info, fills the price and time
 * fields, and reassigns the text, visibility and click listener of tv_evaluate, tv_sale, tv_1 and
 * tv_2 for the order_state; the second callback refills the recommendation grid. Paying goes from
 * the pay button to a payMode request, then to chargemoney's bottom sheet, then to pay(), which
 * chooses WeChat or Alipay by payment_id. The Alipay result comes back on a worker thread through
 * mHandler, and a WeChat result comes in through wxResult. Both success paths toast, dismiss the
 * sheet and refresh, then after 300 ms open the success screen and finish.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.modl.bean.OrderDetialBean;
import cn.obmelix.cranemachine.modl.bean.PayOrderBean;
import cn.obmelix.cranemachine.modl.bean.PayWecatchBean;
import cn.obmelix.cranemachine.modl.bean.PayfBean;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.OrderDetialGoodsAdapter;
import cn.obmelix.cranemachine.view.adapter.PayAdapter;
import cn.obmelix.cranemachine.view.adapter.SearchNextShopRvAdapter;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.messge.InteractionAddActivity;
import cn.obmelix.cranemachine.view.messge.LogisticsProcessActivity;
import cn.obmelix.cranemachine.view.messge.SaleReturnFirstActivity;
import cn.obmelix.cranemachine.view.myview.CommonDialogDao;
import cn.obmelix.cranemachine.view.myview.PayResult;
import cn.obmelix.cranemachine.view.shopcar.PaySuccseActivity;
import cn.obmelix.cranemachine.wxapi.AppRegister;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetialActivity extends BaseActivity {

    @BindView(R.id.iv_car)
    ImageView iv_car;
    /**
     * Status icon; getData sets a different drawable for each order state it handles.
     */
    @BindView(R.id.iv_zt)
    ImageView iv_zt;
    /**
     * Receives the shop's small image through mRequestBuilder once the detail response arrives.
     */
    @BindView(R.id.iv_chooseall)
    ImageView iv_chooseall;
    /**
     * Shows one row per entry of goodsListBeen through adapter, laid out as a vertical list.
     */
    @BindView(R.id.rv_goods)
    RecyclerView rv_goods;

    /**
     * Two-column grid of recommended goods drawn from list by mHomeAdapter; only its first cell
     * spans both columns.
     */
    @BindView(R.id.rv_success)
    RecyclerView rv_success;


    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Holds the state label that getData picks from order_state.
     */
    @BindView(R.id.tv_statue)
    TextView tv_statue;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_dpmc)
    TextView tv_dpmc;
    /**
     * Goods amount, formatted through Utils.tos with a currency sign in front.
     */
    @BindView(R.id.tv_spjg)
    TextView tv_spjg;
    /**
     * Shipping fee, formatted the same way as the goods amount.
     */
    @BindView(R.id.tv_yf)
    TextView tv_yf;
    /**
     * Derived store discount, shown with a minus sign; see the computation near the end of the
     * detail callback.
     */
    @BindView(R.id.tv_dpyf)
    TextView tv_dpyf;
    /**
     * Currency deduction from order_info, shown as a negative amount.
     */
    @BindView(R.id.tv_fzbdk)
    TextView tv_fzbdk;
    /**
     * Order amount, the same value the pay sheet shows and the success screen receives as "price".
     */
    @BindView(R.id.tv_ddzj)
    TextView tv_ddzj;
    @BindView(R.id.tv_dz)
    TextView tv_dz;
    //收货人信息
    @BindView(R.id.tv_name)
    TextView tv_shr;
    /**
     * Receiver's mobile number from address_info.
     */
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Receiver's address from address_info.
     */
    @BindView(R.id.tv_shdzz)
    TextView tv_shdzz;


    //订单信息
    @BindView(R.id.tv_ddbh)
    TextView tv_ddbh;
    /**
     * Tapping it copies order_sn to the clipboard; see the tv_fz case in onViewClicked.
     */
    @BindView(R.id.tv_fz)
    TextView tv_fz;

    /**
     * Creation time; filled only when add_time is non-null, non-empty and not "0", otherwise the
     * layout text stays.
     */
    @BindView(R.id.tv_cjsj)
    TextView tv_cjsj;

    /**
     * Delivery time, filled under the same non-empty and not-"0" rule.
     */
    @BindView(R.id.tv_fhsj)
    TextView tv_fhsj;

    /**
     * Payment time, filled under the same rule.
     */
    @BindView(R.id.tv_fksj)
    TextView tv_fksj;

    /**
     * Finish time, filled under the same rule from getFinnshed_time.
     */
    @BindView(R.id.tv_cjjsj)
    TextView tv_cjjsj;
    /**
     * Opens the logistics screen; getData hides it for states 0, 10 and 20 and leaves it untouched
     * otherwise.
     */
    @BindView(R.id.rl_wl)
    RelativeLayout rl_wl;

    /**
     * Main action button. Its text, visibility and listener are reset on every detail response, so
     * what a tap does depends on the last order_state received.
     */
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    /**
     * Visible only in state 30, where it becomes the extend-receipt action.
     */
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    /**
     * Hidden only by the order_state 50 branch.
     */
    @BindView(R.id.rl_pj)
    RelativeLayout rl_pj;

    /**
     * Secondary action button; its label and listener are chosen per state in getData, and in
     * several states it gets a listener while hidden.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    /**
     * Second secondary action button, set per state like tv_1.
     */
    @BindView(R.id.tv_2)
    TextView tv_2;
    /**
     * Opens InteractionAddActivity for the order's booth.
     */
    @BindView(R.id.ll_ly)
    LinearLayout ll_ly;

    /**
     * Opens the dialer with the booth's number.
     */
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    //加载中/重新加载
    @BindView(R.id.ll_loading)
    View ll_loading;
    /**
     * Retry panel; the detail request's failure callback shows it only for code 408.
     */
    @BindView(R.id.ll_cxjz)
    View ll_cxjz;
    /**
     * Retry button; each 408 failure sets a fresh listener on it.
     */
    @BindView(R.id.tv_cxjz)
    TextView tv_cxjz;
    /**
     * Message line of the loading overlay, set to the network-failure text on a 408.
     */
    @BindView(R.id.tv_loadingcontent)
    TextView tv_loadingcontent;

    /**
     * Backing list of adapter, created in onCreate before the adapter. Later updates clear and
     * refill this same list instead of replacing it, so the adapter keeps seeing it.
     */
    private List<OrderBean.BodyBean.GoodsListBean> goodsListBeen;

    /**
     * Payment sheet. Each chargemoney call builds a new one and overwrites this reference;
     * mHandler and wxResult dismiss whichever sheet it holds at that moment.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Order id read from the "order_id" extra and sent with every detail request; no default is
     * applied when the extra is absent.
     */
    private String order_id;
    /**
     * Set to this in onCreate; callbacks use it to start the dialer and the success screen.
     */
    private Context context;
    /**
     * Payment-method list inside the current sheet.
     */
    private RecyclerView mRecyclerView;

    /**
     * Keeps the selected payment row; the sheet's confirm button reads getSelected from it.
     */
    private PayAdapter mPayAdapter;
    /**
     * Receiver info, replaced on each successful detail response together with order_info.
     */
    private OrderDetialBean.BodyBean.AddressInfoBean address_info;
    /**
     * Null until the first successful detail response. Listeners attached inside that callback
     * read it directly; onViewClicked, mHandler and wxResult check it for null first.
     */
    private OrderDetialBean.BodyBean.OrderInfoBean order_info;

    /**
     * Payment-method row, shown only when the order carries payment_info.
     */
    @BindView(R.id.ll_zffs)
    View ll_zffs;
    @BindView(R.id.tv_zffs)
    TextView tv_zffs;

    /**
     * Broadcast receiver built with this activity, registered in onCreate and unregistered in
     * onDestroy.
     */
    private AppRegister appRegister;
    /**
     * Matches only the "cn.obmelix.cranemachine.app" action added in onCreate.
     */
    private IntentFilter intentFilter;
    /**
     * PayPal environment used by paypalConfig.
     */
    private static final String CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_PRODUCTION;
    //正式
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    /**
     * Shared static PayPal configuration that goPaypal passes to PaymentActivity; it also allows
     * card payments.
     */
    private static PayPalConfiguration paypalConfig = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            .acceptCreditCards(true);
    /**
     * Raw value of the "statue" extra from the launching intent.
     */
    private String statue;


    /**
     * Unregisters the receiver that onCreate registered. The two calls must stay paired, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(appRegister);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before the goods adapter below is built on it.
        goodsListBeen = new ArrayList<>();
        // Read before getData(true), which sends this id with the detail request.
        order_id = getIntent().getStringExtra("order_id");
        statue = getIntent().getStringExtra("statue");
        tv_title.setText("订单详情");
        context = this;

        // The receiver gets an empty string and this activity.
        appRegister = new AppRegister("", this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("cn.obmelix.cranemachine.app");
        // Registered before any payment can start, so a result broadcast sent while the sheet is
        // open can reach this screen.
        registerReceiver(appRegister, intentFilter);


        // Both adapters and list are created before getData, because its callbacks call
        // notifyDataSetChanged on them and clear list.
        adapter = new OrderDetialGoodsAdapter(this, goodsListBeen, false);
        list = new ArrayList<>();
        mHomeAdapter = new SearchNextShopRvAdapter(list, this, getActivity());


        // Sends the detail and recommendation requests; the screen is filled only when their
        // callbacks run.
        getData(true);
        // Opens the goods room for a tapped recommendation. It uses booth_id, or the item id when
        // booth_id is null or "", so booth_id "" with id "17" opens room "17".
        mHomeAdapter.setOnItemClickListener1(new SearchNextShopRvAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, String type) {
                SearchGoodsBean.BodyBean bodyBean = list.get(position);
                String id = bodyBean.getBooth_id();
                if (id == null || id.equals("")) {
                    id = bodyBean.getId();
                }
                Main2Activity.goToRoom(id, false, "goods", getActivity(), bodyBean.getGoods_commonid());
            }
        });

        // Assigned after getData(true) has been issued. It must be set before the detail success
        // callback runs, because that callback loads the shop image through it with the
        // placeholder and full disk caching.
        mRequestBuilder = GlideUtil.getRequestManager(this).fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        rv_goods.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_goods.setLayoutManager(manager);

        // Two spans per row; getSpanSize returns 2 for a full-width cell and 1 for a half-width
        // cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Captured now, while list is still empty, so size is 0.
        int size = list.size();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With size 0 only position 0, the header that searchLike inserts, spans both
                // columns. Position 1 and later take one column each, giving two goods per row.
                return position <= size ? 2 : 1;
            }
        });
        rv_success.setLayoutManager(gridLayoutManager);
        rv_success.setAdapter(mHomeAdapter);

        // Both lists leave scrolling to their parent instead of scrolling on their own.
        rv_success.setNestedScrollingEnabled(false);
        rv_goods.setNestedScrollingEnabled(false);

    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_detial;
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can touch
     * views. It receives the Alipay result map that payByZfb's worker thread posts with what = 1.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // msg.obj is the Map<String, String> that PayTask.payV2 returned; the cast is
                // unchecked.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // "9000" is the only status handled as success; any other value, null included,
                // goes to the failure branch.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (order_info != null) {
                        // The toast, dismiss and refresh below run at once. After 300 ms the
                        // success screen opens with order_amount as "price" and this activity
                        // finishes.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(OrderDetialActivity.this, PaySuccseActivity.class);
                                intent.putExtra("price", "" + order_info.getOrder_amount());
                                context.startActivity(intent);
                                finish();
                            }
                        }, 300);
                    }
                    showToast("支付宝支付成功");
                    mBottomSheetDialog.dismiss();
                    // Reloads the detail so the view shows the paid state during the 300 ms delay.
                    getData(false);
                } else {
                    // Failure or cancel only toasts and closes the sheet; the order stays unpaid
                    // and can be paid again.
                    showToast(getString(R.string.alipay_fail));
                    mBottomSheetDialog.dismiss();
                }
            }
        }
    };

    /**
     * Every case in the switch runs only when Utils.isFastClick() returns true; otherwise the tap
     * is dropped.
     */
    @OnClick({R.id.iv_back, R.id.rl_wl, R.id.ll_ly, R.id.ll_phone, R.id.tv_fz})
    public void onViewClicked(View view) {
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.rl_wl:
                    // Taps made before the detail has loaded, while order_info is null, do
                    // nothing.
                    if (order_info != null) {
                        Intent intentwl = new Intent(this, LogisticsProcessActivity.class);
                        intentwl.putExtra("order_id", "" + order_info.getOrder_id());
                        startActivity(intentwl);
                    }
                    break;
                case R.id.ll_ly:
                    if (order_info != null) {
                        Intent intent = new Intent(this, InteractionAddActivity.class);
                        // Sends type 0 and the booth id as a string.
                        intent.putExtra("type", 0);
                        intent.putExtra("boothid", "" + order_info.getBooth_id());
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_phone:
                    if (order_info != null) {
                        // booth_number is used as the phone number; null or empty skips dialing.
                        String phone = order_info.getBooth_number();
                        if (phone != null && phone.length() > 0) {
                            try {
                                // CALL_PHONE is checked at runtime only from API 23.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    //检查是否获取该权限
                                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE);
                                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                                        //调用打电话意图
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                        // Sets FLAG_ACTIVITY_NEW_TASK before the dial intent is
                                        // started through context.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } else {
                                        //申请权限
                                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 100);
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                showToast(e.getMessage());
                            }
                        }
                    }
                    break;
                case R.id.tv_fz:
                    if (order_info != null) {
                        // Puts order_sn on the clipboard as plain text labelled "text".
                        ClipData myClip = ClipData.newPlainText("text", order_info.getOrder_sn());
                        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        myClipboard.setPrimaryClip(myClip);
                        ToastUtil.show(getActivity(), "复制成功");
                    }
                    break;
            }
        }
    }

    /**
     * Goods adapter created in onCreate over goodsListBeen.
     */
    private OrderDetialGoodsAdapter adapter;
    /**
     * Fetched again on each copy tap.
     */
    private ClipboardManager myClipboard;

    /**
     * Sends two independent requests, order detail and recommended goods, whose callbacks may
     * arrive in either order. It is called from onCreate, from the retry button and after a
     * successful payment.
     */
    private void getData(final boolean pullDown) {
        OrderNetWorkHttp.get().orderDetial(order_id, new MyOkHttpClient.HttpCallBack<OrderDetialBean>() {
            @Override
            public void onSuccess(OrderDetialBean addAddBean) {
                // The loading overlay is hidden first, before any field is read from the response.
                ll_loading.setVisibility(View.GONE);
                order_info = addAddBean.getBody().getOrder_info();
                List<OrderBean.BodyBean.GoodsListBean> order_goods_info = order_info.getOrder_goods_info();
                address_info = addAddBean.getBody().getAddress_info();

                // add_time "0" or "" leaves tv_cjsj as it was; "2020-01-01" for example would be
                // shown as given.
                if (order_info.getAdd_time() != null && !order_info.getAdd_time().equals("") && !order_info.getAdd_time().equals("0")) {
                    tv_cjsj.setText(order_info.getAdd_time());
                }
                if (order_info.getDelivery_time() != null && !order_info.getDelivery_time().equals("") && !order_info.getDelivery_time().equals("0")) {
                    tv_fhsj.setText(order_info.getDelivery_time());
                }
                if (order_info.getPayment_time() != null && !order_info.getPayment_time().equals("") && !order_info.getPayment_time().equals("0")) {
                    tv_fksj.setText(order_info.getPayment_time());
                }
                if (order_info.getFinnshed_time() != null && !order_info.getFinnshed_time().equals("") && !order_info.getFinnshed_time().equals("0")) {
                    tv_cjjsj.setText(order_info.getFinnshed_time());
                }
                tv_ddbh.setText(order_info.getOrder_sn());

                // True when any goods entry has refund_status 0, and it stops at the first one.
                // Statuses [2, 0] give true at index 1; an empty list gives false.
                boolean isSaleReturn = false;
                for (int i = 0; i < order_goods_info.size(); i++) {
                    if (order_goods_info.get(i).getRefund_status() == 0) {
                        isSaleReturn = true;
                        break;
                    }
                }
                // Default button setup: enabled, labelled as a refund when isSaleReturn is true,
                // otherwise hidden. Each state branch below may then override it. A state outside
                // 0, 10, 20, 30, 40 and 50 keeps this default and any listeners left from an
                // earlier response.
                tv_evaluate.setEnabled(true);
                if (isSaleReturn) {
                    tv_evaluate.setText("申请退款");
                } else {
                    tv_evaluate.setVisibility(View.GONE);
                }
                // Branches on order_state: 0, 10, 20, 30, and 40 or 50, each setting the icon,
                // label, buttons and listeners.
                if (order_info.getOrder_state() == 0) {
                    //已关闭或已取消
                    iv_zt.setImageResource(R.drawable.img_stay_pay);
                    tv_statue.setText("已关闭或已取消");
                    tv_evaluate.setVisibility(View.GONE);
                    tv_sale.setVisibility(View.GONE);
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.GONE);
                    rl_wl.setVisibility(View.GONE);
                } else if (order_info.getOrder_state() == 10) {
                    //待支付
                    iv_zt.setImageResource(R.drawable.img_stay_pay);
                    tv_statue.setText("待支付");
                    // In the unpaid state the main button is always shown as pay, whatever
                    // isSaleReturn set above.
                    tv_evaluate.setVisibility(View.VISIBLE);
                    tv_sale.setVisibility(View.GONE);
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_evaluate.setText("立即付款");
                    tv_2.setText("取消订单");
                    rl_wl.setVisibility(View.GONE);
                    tv_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                // Fetches the available payment methods first, then opens the
                                // sheet with them and the order's pay_sn.
                                CommonProto.get().payMode(new MyOkHttpClient.HttpCallBack<PayfBean>() {
                                    @Override
                                    public void onSuccess(PayfBean payBean) {
                                        // pay_sn goes into chargemoney's parameter named type and
                                        // reaches pay() as pay_no.
                                        chargemoney(order_info.getPay_sn(), payBean, "" + order_info.getOrder_id());
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        ToastUtil.show(getActivity(), e.getMessage());
                                    }
                                });
                            }
                        }
                    });
                    tv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                // Cancelling needs a confirmation. On success the screen returns
                                // Utils.ORDERDETIALCODE to its caller and finishes; on failure it
                                // stays open with a toast.
                                CommonDialogDao dialog = new CommonDialogDao(getActivity(), "提示", "确定取消订单？");
                                dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        OrderNetWorkHttp.get().cancelOrder("" + order_info.getOrder_id(), new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                            @Override
                                            public void onSuccess(BaseBean baseBean) {
                                                ToastUtil.show(getActivity(), baseBean.getMsg());
                                                setResult(Utils.ORDERDETIALCODE);
                                                finish();
                                            }

                                            @Override
                                            public void onFailed(int code, ErrorMsgException e) {
                                                ToastUtil.show(getActivity(), e.getMessage());
                                            }
                                        });
                                        // The dialog closes as soon as the request is sent,
                                        // without waiting for the response.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void faseCnfirm() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                } else if (order_info.getOrder_state() == 20) {
                    //待发货
                    iv_zt.setImageResource(R.drawable.img_stay_send);
                    tv_statue.setText("待发货");
                    tv_evaluate.setVisibility(View.VISIBLE);
                    tv_sale.setVisibility(View.GONE);
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.GONE);
                    rl_wl.setVisibility(View.GONE);
                    // In this state the main button is only ever the refund action; it is hidden
                    // when no item has refund_status 0.
                    if (isSaleReturn) {
                        tv_evaluate.setText("申请退款");
                        tv_evaluate.setEnabled(true);
                    } else {
                        tv_evaluate.setVisibility(View.GONE);
                    }
                    tv_1.setText("查看物流");
                    tv_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                // Chooses the target by the button's current text: the refund
                                // screen, feedback for "退款成功", or RefundActivity for any other
                                // text.
                                if (tv_evaluate.getText().toString().equals("申请退款")) {
                                    Intent intent = new Intent(OrderDetialActivity.this, SaleReturnFirstActivity.class);
                                    intent.putExtra("order_id", "" + order_info.getOrder_id());
                                    startActivity(intent);
                                } else if (tv_evaluate.getText().toString().equals("退款成功")) {
                                    Intent intent = new Intent(OrderDetialActivity.this, SuggestionFeedbackActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(OrderDetialActivity.this, RefundActivity.class);
                                    intent.putExtra("order_id", "" + order_info.getOrder_id());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // tv_2 is hidden in this state but still gets a delete-order listener.
                    tv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                // A successful delete reports Utils.ORDERDETIALCODE to the caller
                                // and finishes.
                                OrderNetWorkHttp.get().deleteOrder("" + order_info.getOrder_id(), new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean baseBean) {
                                        ToastUtil.show(App.getContext(), baseBean.getMsg());
                                        setResult(Utils.ORDERDETIALCODE);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        ToastUtil.show(getActivity(), e.getMessage());
                                    }
                                });
                            }
                        }
                    });
                    // tv_1 is labelled for logistics and gets that listener, but stays hidden in
                    // this state.
                    tv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                Intent intent = new Intent(OrderDetialActivity.this, LogisticsProcessActivity.class);
                                intent.putExtra("order_id", "" + order_info.getOrder_id());
                                startActivity(intent);
                            }
                        }
                    });
                } else if (order_info.getOrder_state() == 30) {
                    //待收货
                    iv_zt.setImageResource(R.drawable.img_stay_get);
                    tv_statue.setText("待收货");
                    tv_evaluate.setVisibility(View.VISIBLE);
                    tv_sale.setVisibility(View.VISIBLE);
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.VISIBLE);
                    // Only in this state is tv_sale shown, as the extend-receipt action.
                    tv_sale.setText("延长收货");
                    if (isSaleReturn) {
                        tv_evaluate.setText("申请退款");
                        tv_evaluate.setEnabled(true);
                    } else {
                        tv_evaluate.setVisibility(View.GONE);
                    }
                    tv_2.setText("查看物流");
                    tv_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                if (tv_evaluate.getText().toString().equals("申请退款")) {
                                    Intent intent = new Intent(OrderDetialActivity.this, SaleReturnFirstActivity.class);
                                    intent.putExtra("order_id", "" + order_info.getOrder_id());
                                    startActivity(intent);
                                } else if (tv_evaluate.getText().toString().equals("退款成功")) {
                                    Intent intent = new Intent(OrderDetialActivity.this, SuggestionFeedbackActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(OrderDetialActivity.this, RefundActivity.class);
                                    intent.putExtra("order_id", "" + order_info.getOrder_id());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    tv_sale.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                // The dialog text warns that extending can be submitted only once;
                                // the request is sent only after confirming.
                                CommonDialogDao dialog = new CommonDialogDao(getActivity(), "提示", "延长收货只能提交一次，确认延长收货？");
                                dialog.setClicklistener(new CommonDialogDao.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        // The result is only toasted. The detail view is not
                                        // reloaded, so it keeps showing the state from before the
                                        // extension.
                                        OrderNetWorkHttp.get().order_delaytime("" + order_info.getOrder_id(),
                                                new MyOkHttpClient.HttpCallBack<BaseBean>() {

                                                    @Override
                                                    public void onFailed(int code, ErrorMsgException fe) {
                                                        ToastUtil.show(App.getContext(), fe.getMessage());
                                                    }

                                                    @Override
                                                    public void onSuccess(BaseBean orderDetialBean) {
                                                        ToastUtil.show(App.getContext(), orderDetialBean.getMsg());
                                                    }
                                                });
                                        // Closes right after sending, as in the cancel dialog.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void faseCnfirm() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                    // tv_1 is hidden in this state but gets a delete listener, which reports
                    // ORDERDETIALCODE and finishes on success.
                    tv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                OrderNetWorkHttp.get().deleteOrder("" + order_info.getOrder_id(), new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean baseBean) {
                                        ToastUtil.show(App.getContext(), baseBean.getMsg());
                                        setResult(Utils.ORDERDETIALCODE);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        ToastUtil.show(getActivity(), e.getMessage());
                                    }
                                });
                            }
                        }
                    });
                    // Here tv_2 is the visible logistics button.
                    tv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                Intent intent = new Intent(OrderDetialActivity.this, LogisticsProcessActivity.class);
                                intent.putExtra("order_id", "" + order_info.getOrder_id());
                                startActivity(intent);
                            }
                        }
                    });
                } else if (order_info.getOrder_state() == 40 || order_info.getOrder_state() == 50) {
                    //交易成功
                    iv_zt.setImageResource(R.drawable.img_stay_ok);
                    tv_statue.setText("交易成功");
                    tv_evaluate.setVisibility(View.VISIBLE);
                    tv_sale.setVisibility(View.GONE);
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_2.setText("查看物流");
                    tv_1.setText("删除订单");
                    // Mode passed to EvaluateAddActivity: "edit" for evaluation_state 0, "look"
                    // for 1, and "" for any other value, which still shows the button label chosen
                    // earlier.
                    String type = "";
                    int evaluation_state = order_info.getEvaluation_state();
                    if (evaluation_state == 0) {
                        //未评价
                        type = "edit";
                        tv_evaluate.setText("立即评价");
                    } else if (evaluation_state == 1) {
                        type = "look";
                        tv_evaluate.setText("查看评价");
                    }

                    // Visibility follows isSaleReturn rather than evaluation_state, so an order
                    // with no item at refund_status 0 hides the review button.
                    if (!isSaleReturn) {
                        tv_evaluate.setVisibility(View.GONE);
                    } else {
                        tv_evaluate.setVisibility(View.VISIBLE);
                    }

                    // Final copy so the anonymous listener can capture the chosen mode.
                    final String finalType = type;
                    tv_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                // Opens the review screen with the mode and the order id as a
                                // string.
                                Intent intent = new Intent(OrderDetialActivity.this, EvaluateAddActivity.class);
                                intent.putExtra("type", finalType);
                                intent.putExtra("orderid", "" + order_info.getOrder_id());
                                startActivity(intent);
                            }
                        }
                    });
                    // tv_1 is labelled as delete but stays hidden here; its listener deletes and
                    // finishes on success.
                    tv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                OrderNetWorkHttp.get().deleteOrder("" + order_info.getOrder_id(), new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean baseBean) {
                                        ToastUtil.show(App.getContext(), baseBean.getMsg());
                                        setResult(Utils.ORDERDETIALCODE);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        ToastUtil.show(getActivity(), e.getMessage());
                                    }
                                });
                            }
                        }
                    });
                    // Visible logistics button for completed orders.
                    tv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                Intent intent = new Intent(OrderDetialActivity.this, LogisticsProcessActivity.class);
                                intent.putExtra("order_id", "" + order_info.getOrder_id());
                                startActivity(intent);
                            }
                        }
                    });
                } else if (order_info.getOrder_state() == 50) {
                    iv_zt.setImageResource(R.drawable.img_stay_ok);
                    tv_statue.setText("交易成功");
                    rl_pj.setVisibility(View.GONE);
                    tv_evaluate.setVisibility(View.GONE);
                    tv_sale.setVisibility(View.GONE);
                    tv_1.setVisibility(View.GONE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_evaluate.setText("查看评价");
                    tv_2.setText("查看物流");
                    tv_1.setText("删除订单");
                    tv_evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                Intent intent = new Intent(OrderDetialActivity.this, EvaluateAddActivity.class);
                                intent.putExtra("type", "look");
                                intent.putExtra("orderid", "" + order_info.getOrder_id());
                                startActivity(intent);
                            }
                        }
                    });

                    tv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                OrderNetWorkHttp.get().deleteOrder("" + order_info.getOrder_id(), new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean baseBean) {
                                        ToastUtil.show(App.getContext(), baseBean.getMsg());
                                        setResult(Utils.ORDERDETIALCODE);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(int code, ErrorMsgException e) {
                                        ToastUtil.show(getActivity(), e.getMessage());
                                    }
                                });
                            }
                        }
                    });
                    tv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isFastClick()) {
                                Intent intent = new Intent(OrderDetialActivity.this, LogisticsProcessActivity.class);
                                intent.putExtra("order_id", "" + order_info.getOrder_id());
                                startActivity(intent);
                            }
                        }
                    });
                }

                // Amounts arrive as strings; the goods amount is shown through Utils.tos.
                String goods_amount = order_info.getGoods_amount();
                tv_spjg.setText("￥" + Utils.tos(goods_amount));


                // The deduction is a double and is turned into a string before formatting.
                double currency_deduction = order_info.getCurrency_deduction();
                tv_fzbdk.setText("￥-" + Utils.tos("" + currency_deduction));

                String shipping_fee = order_info.getShipping_fee();
                String order_amount = order_info.getOrder_amount();

                tv_yf.setText("￥" + Utils.tos(shipping_fee));
                // Discount = goods + shipping - order amount - deduction, rounded to cents. For
                // example 100 + 10 - 95 - 5 = 10, times 100 is 1000, rounded is 1000, divided by
                // 100.0 is 10.0, shown as "￥-" plus Utils.tos("10.0"). A null or non-numeric
                // amount string makes parseDouble throw.
                tv_dpyf.setText("￥-" + Utils.tos("" + (Math.round((
                        (Double.parseDouble(goods_amount) + Double.parseDouble(shipping_fee) - Double.parseDouble(order_amount) - currency_deduction) * 100) / 100.0))));
                tv_ddzj.setText("￥" + Utils.tos(order_amount));
                // Loads the booth's small image into iv_chooseall, showing the default cover until
                // it arrives.
                mRequestBuilder.load(order_info.getBooth_info().getSmall_img()).into(iv_chooseall);

                tv_dpmc.setText(order_info.getBooth_name());

                // address_info is dereferenced without a null check, so the response must always
                // carry it.
                tv_shr.setText(address_info.getTrue_name());
                tv_shdzz.setText(address_info.getAddress());
                tv_phone.setText(address_info.getMob_phone());
                //订单信息

                if (order_goods_info != null) {
                    // Replaces the contents of goodsListBeen, the same list the goods adapter was
                    // built on, so the notify makes the new rows appear.
                    goodsListBeen.clear();
                    goodsListBeen.addAll(order_goods_info);
                    adapter.notifyDataSetChanged();
                }

                // The payment-method row is shown only when payment_info is present, with its
                // payment_name.
                if (order_info.getPayment_info() != null) {
                    ll_zffs.setVisibility(View.VISIBLE);
                    tv_zffs.setText(order_info.getPayment_info().getPayment_name());
                } else {
                    ll_zffs.setVisibility(View.GONE);
                }

            }

            // A 408 shows the retry panel. Any other code hides the overlay and toasts the
            // message. Both paths then also call showToast with the same message.
            @Override
            public void onFailed(int code, ErrorMsgException e) {
                if (ll_loading != null && code == 408) {
                    ll_loading.setVisibility(View.VISIBLE);
                    ll_cxjz.setVisibility(View.VISIBLE);
                    tv_loadingcontent.setText("网络链接失败,检查网络");
                    // Retrying re-sends both requests and hides the retry panel; the loading
                    // overlay stays up until a success callback hides it.
                    tv_cxjz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData(true);
                            ll_cxjz.setVisibility(View.GONE);
                        }
                    });
                } else {
                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.GONE);
                    }
                    ToastUtil.show(App.getContext(), e.getMessage());
                }
                showToast(e.getMessage());
            }
        });


        // Fills the recommendation grid; it runs on every getData call, not only on first load.
        MineNetWorkHttp.get().searchLike(new MyOkHttpClient.HttpCallBack<SearchGoodsBean>() {
            @Override
            public void onSuccess(SearchGoodsBean addAddBean) {
                List<SearchGoodsBean.BodyBean> body1 = addAddBean.getBody();
                // Every returned item is marked type 2, the half-width cells after the header.
                for (int i = 0; i < body1.size(); i++) {
                    body1.get(i).setType(2);
                }
                // Synthetic header entry of type 1 with likeType 2 that sits at position 0, the
                // only full-width cell.
                SearchGoodsBean.BodyBean bodyBean = new SearchGoodsBean.BodyBean();
                bodyBean.setType(1);
                bodyBean.setLikeType(2);
                // Clearing first keeps repeated calls from stacking results: 4 results always give
                // a list of 5, the header plus 4 goods.
                list.clear();
                list.add(bodyBean);

                list.addAll(body1);
                mHomeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Builds and shows a new payment sheet each time. type is the order's pay_sn and order_id is
     * the order id as a string, both passed on to pay() when the user confirms.
     */
    public void chargemoney(final String type, final PayfBean payBean, final String order_id) {
        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(R.layout.pay_dialog);
        mBottomSheetDialog.show();
        Button mSure1 = (Button) mBottomSheetDialog.findViewById(R.id.sure);
        ImageView mCandle = (ImageView) mBottomSheetDialog.findViewById(R.id.candle);
        // The close icon only dismisses the sheet; no payment request is sent.
        mCandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        TextView money = (TextView) mBottomSheetDialog.findViewById(R.id.money);
        // Shows order_amount from order_info, so a detail response must have arrived before this
        // call.
        money.setText(Utils.tos("" + order_info.getOrder_amount()));
        mRecyclerView = (RecyclerView) mBottomSheetDialog.findViewById(R.id.recyclerView);
        mPayAdapter = new PayAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPayAdapter);

        // Loads the methods from payBean and preselects the first row.
        mPayAdapter.setNewData(payBean.getBody());
        mPayAdapter.setSelected(0);
        // A row tap only moves the selection; payment starts from the confirm button.
        mPayAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                mPayAdapter.setSelected(position);
                PayfBean.BodyBean item = mPayAdapter.getItem(position);
            }
        });
        mSure1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    // -1 means no row is selected, and then nothing is sent.
                    int selected = mPayAdapter.getSelected();
                    if (selected != -1) {
                        // Indexes payBean's own list, the same list given to the adapter, so the
                        // positions match.
                        PayfBean.BodyBean item = payBean.getBody().get(selected);
                        // Passes "0" as charge_id and the pay_sn as pay_no.
                        pay(item, mSure1, "0", type, order_id);
                    }
                }
            }
        });
    }

    /**
     * Chooses the channel by payment_id: "1" requests WeChat prepay data, "2" requests Alipay
     * prepay data, and any other id sends nothing. A null payment_id makes the string switch throw
     * NullPointerException.
     */
    private void pay(PayfBean.BodyBean item, Button mSure, String charge_id, String pay_no, String order_id) {

        switch (item.getPayment_id()) {
            case "1":
                // Requests WeChat prepay data for this pay_no and order; the second argument is
                // always "".
                CommonProto.get().payWecathOrder(pay_no, "", item.getPayment_id(), order_id, new MyOkHttpClient.HttpCallBack<PayWecatchBean>() {
                    @Override
                    public void onSuccess(PayWecatchBean baseBean) {
                        // Hands the prepay body straight to the WeChat SDK; failures only toast.
                        WeChatPay(baseBean.getBody());
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
                break;
            case "2":
                // Same request shape for Alipay, returning a prepay string instead of signed
                // fields.
                CommonProto.get().payOrder(pay_no, "", item.getPayment_id(), order_id, new MyOkHttpClient.HttpCallBack<PayOrderBean>() {
                    @Override
                    public void onSuccess(PayOrderBean baseBean) {
                        // The prepay_info string is passed to payByZfb unchanged.
                        payByZfb(baseBean.getBody().getPrepay_info());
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
     * Handles a payment result keyed by event. "cg" is treated as success, "sb" as failure, and
     * any other value, null excepted, as cancel. Only the screen whose pay sheet is open reacts;
     * another one (never opened, or left in the back stack) ignores the broadcast.
     */
    public void wxResult(String event) {
        if (mBottomSheetDialog == null || !mBottomSheetDialog.isShowing()) {
            return;
        }
        if (event.equals("cg")) {
            showToast("支付成功");
            mBottomSheetDialog.dismiss();
            // Same flow as the Alipay success in mHandler: the success screen opens 300 ms later,
            // while the refresh below runs at once.
            if (order_info != null) {
                if (order_info != null) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent(OrderDetialActivity.this, PaySuccseActivity.class);
                            intent.putExtra("price", "" + order_info.getOrder_amount());
                            context.startActivity(intent);
                            finish();
                        }
                    }, 300);
                }
            }
            mBottomSheetDialog.dismiss();
            // Reloads the detail so the screen reflects the payment before it finishes.
            getData(false);
        } else if (event.equals("sb")) {
            showToast("支付失败");
            // Failure only closes the sheet, so the order stays payable from the same button.
            mBottomSheetDialog.dismiss();
        } else {
            showToast("取消支付");
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * Recreated and re-registered on every WeChatPay call.
     */
    private IWXAPI api;

    /**
     * Copies the prepay fields into a PayReq and hands it to the WeChat SDK. It returns once the
     * request is sent and does not wait for the payment outcome.
     */
    public void WeChatPay(PayWecatchBean.BodyBean bodyBean) {
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayWecatchBean.BodyBean.PrepayInfoBean bean = bodyBean.getPrepay_info();
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.mch_id;
        req.prepayId = bean.prepay_id;
        // Fixed package value set on every request.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = bean.nonce_str;
        // String concatenation turns starttime into the timestamp text that PayReq expects.
        req.timeStamp = bean.starttime + "";
        // The server-computed signature is used as is; the client does not sign.
        req.sign = bean.newsign;
        api.sendReq(req);
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on its own thread. The result map
     * goes back to mHandler with what = 1, and mHandler handles it on the thread that owns the
     * views.
     */
    private void payByZfb(final String Info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(Info, true);
                // Tagged with what = 1 because mHandler ignores any other value.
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
     * Builds a PayPal sale for money in USD, using oid as the description and the custom field,
     * and starts PaymentActivity with request code 0. new BigDecimal throws NumberFormatException
     * when money is not numeric.
     */
    private void goPaypal(String oid, String money) {
        PayPalPayment payment = new PayPalPayment(new BigDecimal(money), "USD", oid,
                PayPalPayment.PAYMENT_INTENT_SALE);
        payment.custom(oid);
        Intent intent = new Intent(this, PaymentActivity.class);
        // Attaches the shared static paypalConfig to each payment intent.
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, paypalConfig);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        startActivityForResult(intent, 0);
    }

    /**
     * Glide builder configured in onCreate; reused for every shop image load.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * Recommendation data shared with mHomeAdapter; after a load its index 0 is the header entry
     * that spans both columns.
     */
    private List<SearchGoodsBean.BodyBean> list;
    /**
     * Adapter over list; click positions it reports index straight into list.
     */
    private SearchNextShopRvAdapter mHomeAdapter;
}
