/*
 * Maps the available pay methods as a list of BodyBean entries, each with one payment_id string.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Pay methods: payment_id "1" WeChat, "2" Alipay.
 */
public class PayfBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * A String, so compare it with equals("1") rather than ==.
         */
        private String payment_id;

        public String getPayment_id() {
            return payment_id;
        }
    }
}
