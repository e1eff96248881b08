/*
 * Wraps one Alipay prepay_info string in the body. The body is null until filled, so check it
 * before reading.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * Alipay order string.
 */
public class PayOrderBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String prepay_info;

        public String getPrepay_info() {
            return prepay_info;
        }
    }
}
