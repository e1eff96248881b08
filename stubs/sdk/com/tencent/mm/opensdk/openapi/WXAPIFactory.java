package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import standin.PaymentService;

/**
 * Stand-in of the WeChat open SDK (the real one hands requests to the WeChat app): a payment
 * request is answered as standin.PaymentService says (cancelled, -2, unless a test set it paid:
 * then the payment number in prepayId is reported to the backend and the answer is 0, or -1 when
 * the backend refuses it). As WeChat does, the answer comes back by starting the app's
 * &lt;package&gt;.wxapi.WXPayEntryActivity, whose handleIntent hands it to the activity.
 */
public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(final PayReq req) {
                final Handler main = new Handler(Looper.getMainLooper());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final int errCode = !PaymentService.paid ? -2 : PaymentService.notifyPaid(req.prepayId) ? 0 : -1;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(EXTRA_ERR_CODE, errCode);
                                context.startActivity(intent);
                            }
                        });
                    }
                }).start();
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
