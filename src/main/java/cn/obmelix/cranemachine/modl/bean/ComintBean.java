package cn.obmelix.cranemachine.modl.bean;

/**
 * Order submitted: the pay number to pay with.
 */
public class ComintBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String pay_no;

        public String getPay_no() {
            return pay_no;
        }
    }
}
