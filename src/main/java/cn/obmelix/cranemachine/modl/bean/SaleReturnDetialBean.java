/*
 * Models the detail reply of one refund: body holds the refund record and a list of log lines,
 * each a message with its time. The outer bean and BodyBean expose only getters. RefundInfoBean
 * alone has setters, for refund_type and reason_info, so a caller can overwrite those two after
 * parsing. RefundInfoBean is Serializable, so it can be passed on by Java serialization while its
 * enclosing beans cannot.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One refund with its log.
 */
public class SaleReturnDetialBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private RefundInfoBean refund_info;
        /**
         * Nothing initializes refundlog_list, so it is null, not empty, when the reply carries no
         * log.
         */
        private List<RefundlogListBean> refundlog_list;

        public RefundInfoBean getRefund_info() {
            return refund_info;
        }

        public List<RefundlogListBean> getRefundlog_list() {
            return refundlog_list;
        }

        public static class RefundInfoBean implements Serializable {

            private String refund_id;
            private String refund_sn;
            private int refund_state;
            private int seller_state;
            /**
             * refund_type is text here but an int in SaleReturnListBean, so a value from one needs
             * converting before it is compared with the other, e.g. "1" against 1.
             */
            private String refund_type;
            private String reason_info;
            /**
             * refund_amount and refund_currency are doubles, so an amount such as 0.1 is held only
             * approximately and needs rounding when shown.
             */
            private double refund_amount;
            private double refund_currency;
            private String add_time;
            private String goods_name;
            private String goods_image;
            private String goods_type;
            private String buyer_message;
            /**
             * imgs stays null when the reply has no pictures field, so a caller checks for null
             * before iterating.
             */
            private List<String> imgs;
            private String express;
            private String invoice_no;
            private int is_shipments;
            private String pay_type;

            public String getRefund_id() {
                return refund_id;
            }

            public String getRefund_sn() {
                return refund_sn;
            }

            public int getRefund_state() {
                return refund_state;
            }

            public int getSeller_state() {
                return seller_state;
            }

            public String getRefund_type() {
                return refund_type;
            }

            /**
             * These two setters let a caller replace the parsed refund type and reason text in
             * place; no other field of the record can be changed.
             */
            public void setRefund_type(String refund_type) {
                this.refund_type = refund_type;
            }

            public String getReason_info() {
                return reason_info;
            }

            public void setReason_info(String reason_info) {
                this.reason_info = reason_info;
            }

            public double getRefund_amount() {
                return refund_amount;
            }

            public double getRefund_currency() {
                return refund_currency;
            }

            public String getAdd_time() {
                return add_time;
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

            public String getBuyer_message() {
                return buyer_message;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public String getExpress() {
                return express;
            }

            public String getInvoice_no() {
                return invoice_no;
            }

            public int getIs_shipments() {
                return is_shipments;
            }

            public String getPay_type() {
                return pay_type;
            }
        }

        /**
         * A log line keeps msg and time both as text; time is not parsed into a date here.
         */
        public static class RefundlogListBean {

            private String msg;
            private String time;

            public String getMsg() {
                return msg;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
