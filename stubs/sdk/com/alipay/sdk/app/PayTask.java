package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.PaymentService;

/**
 * Stand-in of the Alipay SDK (the real one pays in the Alipay app or its web page): payV2 answers
 * as standin.PaymentService says: cancelled (resultStatus 6001) unless a test set it paid; then the
 * payment number given as out_trade_no=... in the order string is reported to the backend and the
 * answer is 9000, or 4000 when the backend refuses it. Blocks, like the real one.
 */
public class PayTask {
    private static final Pattern OUT_TRADE_NO = Pattern.compile("out_trade_no=([^&\"]+)");

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!PaymentService.paid) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        } else if (PaymentService.notifyPaid(outTradeNo(orderInfo))) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "4000");
            result.put("memo", "订单支付失败");
        }
        result.put("result", "");
        return result;
    }

    private static String outTradeNo(String orderInfo) {
        Matcher m = OUT_TRADE_NO.matcher(orderInfo == null ? "" : orderInfo);
        try {
            return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
