package standin;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in of the payment services' side (WeChat Pay, Alipay) for com.tencent.mm.opensdk and
 * com.alipay.sdk: while {@link #paid} is false (always, but in tests that set it) nothing is paid
 * and the user is taken to have cancelled. When it is true a payment goes through and is reported
 * to the shop's backend as the payment service's notification would: POST
 * {"head":{},"body":{"pay_sn":"..."}} to &lt;system property cranemachine.server&gt;/app/Pay/notify.
 */
public class PaymentService {
    public static volatile boolean paid = false;

    /**
     * Reports the payment with that payment number; blocks for the backend's answer. True when the
     * backend took it (code 1).
     */
    public static boolean notifyPaid(String paySn) {
        String base = System.getProperty("cranemachine.server");
        if (paySn == null || base == null) {
            return false;
        }
        String json = "{\"head\":{},\"body\":{\"pay_sn\":" + JSONObject.quote(paySn) + "}}";
        Request request = new Request.Builder()
                .url(base + "/app/Pay/notify")
                .post(RequestBody.create(MediaType.parse("application/json"), json))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).optInt("code") == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
