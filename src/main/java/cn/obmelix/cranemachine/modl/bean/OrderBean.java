/*
 * Maps one page of orders as a list of BodyBean entries. Each body carries order state, booth data
 * and amounts, plus two lists of the same GoodsListBean type, goods_list and goodsInfo. It also
 * has refund fields with setters that callers fill before the body goes back to the server.
 * OrderDetialBean and OrderGoodsBean reuse these nested types, so any change here reaches those
 * replies too.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Orders, one page; a body also carries a refund request back to the server.
 */
public class OrderBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Serializable, and its lists hold Serializable items, so a body goes through Java
     * serialization as long as each goods_spec value is itself serializable.
     */
    public static class BodyBean implements Serializable {

        private String order_id;
        /**
         * order_state and evaluation_state are ints that are 0 when unset. order_state_name
         * carries a text next to the number.
         */
        private int order_state;
        private String order_state_name;
        private int evaluation_state;
        private String booth_name;
        private String small_img;
        /**
         * The amounts and fee are Strings, so arithmetic needs parsing. For example, "10.00" plus
         * a fee of "5.00" gives 15.0 after Double.parseDouble.
         */
        private String goods_amount;
        private String order_amount;
        private String shipping_fee;
        /**
         * Only goods_list has a setter. goodsInfo can only be read, and either list is null when
         * unset.
         */
        private List<GoodsListBean> goods_list;
        private List<GoodsListBean> goodsInfo;
        /**
         * These refund request fields each have a getter and a setter, so callers set them on an
         * existing body. All are Strings and stay null until set.
         */
        private String reason_id;
        private String reason_info;
        private String refund_type;
        private String pic_info;
        private String buyer_message;

        public String getOrder_id() {
            return order_id;
        }

        public int getOrder_state() {
            return order_state;
        }

        public String getOrder_state_name() {
            return order_state_name;
        }

        public int getEvaluation_state() {
            return evaluation_state;
        }

        public String getBooth_name() {
            return booth_name;
        }

        public String getSmall_img() {
            return small_img;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public List<GoodsListBean> getGoodsInfo() {
            return goodsInfo;
        }

        public String getReason_id() {
            return reason_id;
        }

        public void setReason_id(String reason_id) {
            this.reason_id = reason_id;
        }

        public String getReason_info() {
            return reason_info;
        }

        public void setReason_info(String reason_info) {
            this.reason_info = reason_info;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public String getPic_info() {
            return pic_info;
        }

        public void setPic_info(String pic_info) {
            this.pic_info = pic_info;
        }

        public String getBuyer_message() {
            return buyer_message;
        }

        public void setBuyer_message(String buyer_message) {
            this.buyer_message = buyer_message;
        }

        /**
         * One goods line. Most fields are read-only, while spe and select can be changed through
         * setters.
         */
        public static class GoodsListBean implements Serializable {

            private String goods_id;
            private String goods_name;
            private String goods_image;
            /**
             * goods_price is a double, while goods_pay_price and goods_ini_price are Strings, so
             * mixing them needs a parse.
             */
            private double goods_price;
            private String goods_pay_price;
            private String goods_ini_price;
            private int goods_num;
            private String goods_type;
            private int buy_type;
            private String goods_pack;
            private String goods_weigh;
            /**
             * Declared as Object, so callers check its runtime type before use.
             */
            private Object goods_spec;
            /**
             * A double that is 0.0 when unset, unlike the String money field beside it.
             */
            private double currency_deduction;
            private String money;
            private int refund_status;
            /**
             * Write-only in this class: it has a setter but no getter.
             */
            private String spe;
            /**
             * A flag that is false by default and changes here only through setSelect.
             */
            private boolean select;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public double getGoods_price() {
                return goods_price;
            }

            public String getGoods_pay_price() {
                return goods_pay_price;
            }

            public String getGoods_ini_price() {
                return goods_ini_price;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public int getBuy_type() {
                return buy_type;
            }

            public String getGoods_pack() {
                return goods_pack;
            }

            public String getGoods_weigh() {
                return goods_weigh;
            }

            public Object getGoods_spec() {
                return goods_spec;
            }

            public double getCurrency_deduction() {
                return currency_deduction;
            }

            public String getMoney() {
                return money;
            }

            public int getRefund_status() {
                return refund_status;
            }

            public void setSpe(String spe) {
                this.spe = spe;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
