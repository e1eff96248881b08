/*
 * Models one page of the refund list: body is a list of entries, each naming the refund, two state
 * codes, the booth and the goods. Every field is read-only from outside, so entries change only by
 * being parsed again.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Refunds, one page.
 */
public class SaleReturnListBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String refund_sn;
        private int refund_state;
        private int seller_state;
        /**
         * refund_type is an int here while SaleReturnDetialBean keeps it as text.
         */
        private int refund_type;
        /**
         * booth_id is text but goods_id is an int, so they are compared with equals and ==
         * respectively.
         */
        private String booth_id;
        private String booth_name;
        private int goods_id;
        private String goods_name;
        private String goods_image;
        private String goods_type;

        public String getRefund_sn() {
            return refund_sn;
        }

        public int getRefund_state() {
            return refund_state;
        }

        public int getSeller_state() {
            return seller_state;
        }

        public int getRefund_type() {
            return refund_type;
        }

        public String getBooth_id() {
            return booth_id;
        }

        public String getBooth_name() {
            return booth_name;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_type() {
            return goods_type;
        }
    }
}
