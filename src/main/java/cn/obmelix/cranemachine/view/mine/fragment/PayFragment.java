/*
 * Lists orders from OrderNetWorkHttp.getPayOrder with the same paged pull-to-refresh flow as the
 * other order tabs, and starts payment for a row. The fragment must be attached to OrderActivity:
 * onAttach casts the host, and a "pay" action from the adapter saves the row's amount in price and
 * passes the row to OrderActivity.goSmite. WeChatPay sends a prepared request through the shared
 * IWXAPI, and the result returns as a WeiXinMessageEvent to wxPayResult through EventBus. The
 * Alipay path runs PayTask on a worker thread and reports back through mHandler. Both paths open
 * PaySuccseActivity with price on success.
 */
package cn.obmelix.cranemachine.view.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseVpFragment;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.modl.bean.PayWecatchBean;
import cn.obmelix.cranemachine.modl.bean.WeiXinMessageEvent;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.AllChildAdapter;
import cn.obmelix.cranemachine.view.adapter.PayAdapter;
import cn.obmelix.cranemachine.view.mine.activity.OrderActivity;
import cn.obmelix.cranemachine.view.myview.PayResult;
import cn.obmelix.cranemachine.view.shopcar.PaySuccseActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.widget.EmptyView;
import cn.jalrilor.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFragment extends BaseVpFragment {
    /**
     * Next page number for loadMore. It starts at 2 because refresh always loads page 1, and each
     * successful refresh sets it back to 2.
     */
    private int loadmore = 2;
    /**
     * True once onViewCreated has bound the views; onVisible waits for it.
     */
    private boolean isPrepared;
    /**
     * Whether onVisible has already run firstLoad.
     */
    private boolean isFirstLoad = false;
    private Context context;
    private AllChildAdapter mAdapter;
    private String search;
    private String type;

    /**
     * Amount of the row most recently chosen in operation; both success paths pass it to
     * PaySuccseActivity as "price".
     */
    private String price;
    /**
     * Filled from App once. Its null check in onViewCreated also makes EventBus registration
     * happen only once per instance.
     */
    private IWXAPI api;

    private BottomSheetDialog mBottomSheetDialog;
    private RecyclerView mRecyclerView;
    private PayAdapter mPayAdapter;
    private static final String CONFIG_ENVIRONMENT = "live";
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
    private static  PayPalConfiguration paypalConfig = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            .acceptCreditCards(true);

    /**
     * Host activity, used to hand a row over for payment and to ask whether a payment is in
     * progress.
     */
    private OrderActivity orderActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an OrderActivity, so this fragment can only
        // be shown there.
        orderActivity = ((OrderActivity) context);
    }

    public static PayFragment newInstance(String argument, String search) {
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        bundle.putString("ARGUMENT", argument);
        PayFragment contentFragment = new PayFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onVisible() {
        // isVisible comes from BaseVpFragment; both branches end in startRefresh, which runs
        // refresh() through the layout's listener.
        if (isPrepared && isVisible) {
            if (!isFirstLoad) {
                isFirstLoad = true;
                firstLoad();
            } else if (refreshLayout != null) {
                refreshLayout.startRefresh();
            }

        }
    }

    @Override
    protected void onInvisible() {

    }

    private void firstLoad() {
        //填充各控件的数据
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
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
        return R.layout.fragment_all_child;
    }

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    public @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus throws if the same subscriber registers twice. Without this guard, creating the
        // view again for the same instance would register it a second time.
        if (api == null) {
            api = App.getApi();
            EventBus.getDefault().register(this);
            context = getActivity();
        }
        isPrepared = true;
        initData();
        initrefresh();
        if (isCurrent) {
            refreshLayout.startRefresh();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set by first() for the pager's opening page, so that onViewCreated starts its first refresh.
     */
    private boolean isCurrent = false;

    @Override
    public void first(boolean first) {
        isCurrent = true;
    }


    public void initData() {
        // Must run before initrefresh. Passing this fragment lets adapter rows call operation.
        mAdapter = new AllChildAdapter(getActivity(), this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setHeaderView(Utils.getRefreshView(getContext()));
        refreshLayout.setEnableOverScroll(false);
        mRv.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRv, emptyView);
    }

    @Override
    public void refresh() {
        // Always loads page 1 into a fresh list; rows appended by loadMore are replaced.
        OrderNetWorkHttp.get().getPayOrder(1, new MyOkHttpClient.HttpCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean baseBean) {
                mAdapter.setNewData(baseBean.getBody());
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }

                // Only a successful refresh resets paging; a failure keeps the previous list and
                // counter.
                loadmore = 2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
                if (refreshLayout != null) {
                    refreshLayout.finishRefreshing();
                }
            }
        });
    }

    private void loadMore() {
        OrderNetWorkHttp.get().getPayOrder(loadmore, new MyOkHttpClient.HttpCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean myChildItemBean) {
                // An empty page stops paging: a toast appears and loadmore stays the same, so the
                // next pull asks for that page again. Example: loadmore 2 with rows appends them
                // and becomes 3.
                if (myChildItemBean.getBody().isEmpty() || myChildItemBean.getBody().size() == 0) {

                    showToast("已经加载到底了");
                    refreshLayout.finishLoadmore();
                } else {
                    mAdapter.appendData(myChildItemBean.getBody());
                    loadmore++;
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }

    private void initrefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The Handler uses the calling thread's looper; the 1 ms delay lets the listener
                // return before the request starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 1);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // refreshLayout here is the callback's parameter, which shadows the field.
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 1);
            }
        });
    }

    @Override
    public void operation(String type, int position) {
        // Dispatches on the action name the adapter reports; only "pay" has a branch.
        switch (type) {

            case "pay":
                if (type.equals("pay")) {
                    // position indexes the adapter's current list. The row is handed to
                    // OrderActivity with the tag "all"; its amount is the price the success page shows.
                    OrderBean.BodyBean bodyBean = mAdapter.getData().get(position);
                    price = bodyBean.getOrder_amount();
                    orderActivity.goSmite("all", position, bodyBean);
                }
                break;
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it may start an activity and dismiss
     * the dialog. context is null until onViewCreated, so events arriving earlier are ignored, as
     * are payments this list did not start (OrderActivity's pay sheet closed). An errCode of 0 is
     * WeChat's success code, and anything else counts as failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WeiXinMessageEvent event) {
        if (context != null && orderActivity.isPaying()) {

            if (event.getErrCode() == 0) {
                Intent intent = new Intent(context, PaySuccseActivity.class);
                intent.putExtra("price", price);
                context.startActivity(intent);
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
            } else {
                // The failure toast is OrderActivity.wxResult's (it tells a cancel from a failure).
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
            }
        }
    }

    public void WeChatPay(PayWecatchBean.BodyBean bodyBean) {
        PayWecatchBean.BodyBean.PrepayInfoBean bean = bodyBean.getPrepay_info();
        PayReq request = new PayReq();
        // The server's prepay fields map one-to-one onto PayReq. WeChat checks sign against these
        // values, so they must be passed unchanged.
        request.appId = bean.appid;
        request.partnerId = bean.mch_id;
        request.prepayId = bean.prepay_id;
        // "Sign=WXPay" is the fixed package value that WeChat's app payment expects.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.nonce_str;
        // Concatenation turns the numeric start time into the string that PayReq's timeStamp
        // needs.
        request.timeStamp = bean.starttime + "";
        request.sign = bean.newsign;
        request.extData = "app body";//附加数据
        // Opens WeChat. The outcome is not returned here; it arrives later as a WeiXinMessageEvent
        // in wxPayResult.
        api.sendReq(request);
    }

    //支付宝支付
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj carries the map returned by PayTask.payV2; PayResult pulls
                    // resultStatus out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is Alipay's success status. Any other status, including a cancel,
                    // shows the alipay_fail string and closes the sheet.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(getActivity(), PaySuccseActivity.class);
                        intent.putExtra("price", price);
                        startActivity(intent);
                        mBottomSheetDialog.dismiss();
                    } else {
                        showToast(getString(R.string.alipay_fail));
                        mBottomSheetDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    // 调用支付宝
    private void payByZfb(final String Info){
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread; its second
        // argument asks the SDK to show a loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(Info, true);

                // The result goes back through mHandler, created on the thread that built the
                // fragment, because starting activities and dismissing dialogs happen there, not
                // on the worker.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
