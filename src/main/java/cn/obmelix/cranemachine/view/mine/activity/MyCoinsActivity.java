/*
 * Shows the signed-in member's coin account. On create it sets up the title bar, then asks
 * MineNetWorkHttp for a CoinBean and writes the member name, coin totals, today's and this month's
 * income and spending, the current month label and the avatar into the bound views. Clicks on back
 * and on the menu text go through onViewClicked, which either finishes the screen or opens
 * MyBillsActivity. The class also holds a PayPal configuration, stops PayPalService when
 * destroyed, and in onActivityResult turns a PayPal result code into a toast and log lines.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.CoinBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class MyCoinsActivity extends BaseActivity {

    @BindView(R.id.firstCharge_money)
    TextView mFirstChargeMoney;
    @BindView(R.id.recyclerView_money)
    RecyclerView mRecyclerViewMoney;
    @BindView(R.id.recyclerView_gift)
    RecyclerView mRecyclerViewGift;
    @BindView(R.id.otherGet)
    TextView mOtherGet;
    @BindView(R.id.firstCharge_item)
    LinearLayout mFirstChargeItem;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    /**
     * tv_date gets the month label, tv_drsr and tv_drxf get today's income and spending, and
     * tv_dysr and tv_dyxf get the month's, all set in initChargeMoneyList.
     */
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_drsr)
    TextView tv_drsr;
    @BindView(R.id.tv_drxf)
    TextView tv_drxf;
    @BindView(R.id.tv_dysr)
    TextView tv_dysr;
    @BindView(R.id.tv_dyxf)
    TextView tv_dyxf;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.child_coin)
    TextView child_coin;
    @BindView(R.id.total_coin)
    TextView total_coin;
    @BindView(R.id.frozen_coin)
    TextView frozen_coin;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tv_menu.setVisibility(View.VISIBLE);
        tv_menu.setText("明细");

        // A view holds one click listener at a time, so this listener and the onViewClicked
        // routing for iv_back replace each other; whichever is set last is the one that runs.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCoinsActivity.this.finish();
            }
        });
        tv_title.setText("我的凡真币");

        // The coin data is requested once per creation, and the views keep their layout text until
        // the success callback fills them.
        initChargeMoneyList();
    }

    @OnClick({R.id.iv_back, R.id.tv_menu})
    public void onViewClicked(View view) {
        // A click is handled only when Utils.isFastClick returns true; otherwise it is dropped
        // before the switch.
        if (!Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu: //详情
                Intent intent = new Intent(this, MyBillsActivity.class);
                startActivity(intent);

                break;
        }
    }


    private void initChargeMoneyList() {
        // On failure only the error message is toasted, and every view keeps the text it had
        // before.
        MineNetWorkHttp.get().getMycoin(new MyOkHttpClient.HttpCallBack<CoinBean>() {
            @Override
            public void onSuccess(CoinBean coinBean) {
                CoinBean.BodyBean body = coinBean.getBody();
                body.getMem_image();
                tv_name.setText(body.getMem_name());
                // Each amount is made a string by concatenating it with an empty string, then
                // passed through Utils.tos; these three lines fill total, withdrawable and frozen
                // in that order.
                total_coin.setText(Utils.tos(body.getTotal_coin() + ""));//总凡真币
                child_coin.setText(Utils.tos(body.getRemaining() + ""));//可提现
                frozen_coin.setText(Utils.tos(body.getFree_coin() + ""));//已冻结

                // The sign comes from the field, not the value: income always gets a leading "+"
                // and spending a leading "-".
                tv_drsr.setText("+" + Utils.tos(body.getDay_income() + ""));
                tv_drxf.setText("-" + Utils.tos(body.getDay_disburse() + ""));
                tv_dysr.setText("+" + Utils.tos(body.getMonth_income() + ""));
                tv_dyxf.setText("-" + Utils.tos(body.getMonth_disburse() + ""));

                Date date = new Date();
                // The pattern MM gives a two-digit month, so in March the label starts with "03"
                // before the suffix text.
                SimpleDateFormat sdf = new SimpleDateFormat("MM");
                String time = sdf.format(date);
                tv_date.setText(time + "月收支详情");

                //头像
                GlideUtil.loadCircleImg(MyCoinsActivity.this, UserHelper.get().getAvatar(), iv_logo, R.drawable.img_user_logo);

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * PayPalService is stopped before super.onDestroy, and the EventBus unregistration follows it.
     */
    @Override
    protected void onDestroy() {
        // stop PayPal service
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static final String CONFIG_ENVIRONMENT = "live";
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

    /**
     * Built once when the class loads and shared by every instance: live environment, the client
     * id above, and card payments accepted.
     */
    private static PayPalConfiguration paypalConfig = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            .acceptCreditCards(true);


    // PayPal payment result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reads the confirmation extra; a null confirmation is skipped with no
        // toast and no log.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                try {
                    showToast(getString(R.string.paypal_sucess));
                    // toString(4) pretty-prints the confirmation JSON with four-space indents, and
                    // it is the call that can throw JSONException.
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                } catch (JSONException e) {
                    Log.e("paymentExample", "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel shows the paypal_fail string, while result code 2 below only logs.
            showToast(getString(R.string.paypal_fail));
            Log.i("paymentExample", "The user canceled.");
        } else if (resultCode == 2) {
            // invalid payment extras
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }
    }

}
