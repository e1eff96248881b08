/*
 * Wraps the map returned by Alipay's payV2 and keeps only its resultStatus entry.
 */
package cn.obmelix.cranemachine.view.myview;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果；resultStatus "9000" 为支付成功
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, which never equals a status string.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
