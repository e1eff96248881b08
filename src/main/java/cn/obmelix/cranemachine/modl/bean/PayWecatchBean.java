/*
 * Wraps WeChat Pay request data as body.prepay_info, whose fields are public and read directly
 * without getters.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * WeChat Pay request data.
 */
public class PayWecatchBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private PrepayInfoBean prepay_info;

        public PrepayInfoBean getPrepay_info() {
            return prepay_info;
        }

        public static class PrepayInfoBean {

            public String appid;
            public String mch_id;
            public String prepay_id;
            public String nonce_str;
            /**
             * starttime is a long that is 0 when unset. The other five fields are Strings.
             */
            public long starttime;
            public String newsign;
        }
    }
}
