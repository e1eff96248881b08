/*
 * Maps one order in detail: the body pairs an address block with an order block. The order block
 * carries ids, state numbers, four time strings, amounts, booth data, a payment block and its
 * goods lines. The goods lines reuse OrderBean.BodyBean.GoodsListBean, so they read the same way
 * as in the order list. Nested blocks stay null until filled, so each level needs a null check
 * before the next getter.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * One order with its address.
 */
public class OrderDetialBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Either block may be null, so check getBody() and then getOrder_info() before reading any
         * order field.
         */
        private AddressInfoBean address_info;
        private OrderInfoBean order_info;

        public AddressInfoBean getAddress_info() {
            return address_info;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public static class AddressInfoBean {

            private String true_name;
            private String mob_phone;
            private String address;

            public String getTrue_name() {
                return true_name;
            }

            public String getMob_phone() {
                return mob_phone;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class OrderInfoBean {

            private String order_id;
            private String order_sn;
            /**
             * order_id, order_sn and pay_sn are three separate id strings, each read on its own.
             */
            private String pay_sn;
            /**
             * Ints that are 0 when unset, as in OrderBean.BodyBean.
             */
            private int order_state;
            private int evaluation_state;
            /**
             * The times are Strings that are null when unset. Any parsing into dates is left to
             * callers.
             */
            private String add_time;
            private String payment_time;
            private String delivery_time;
            private String finnshed_time;
            /**
             * The amounts are Strings while currency_deduction is a double. For example, a total
             * of "20.00" minus a deduction of 2.5 gives 17.5 after Double.parseDouble.
             */
            private String goods_amount;
            private String order_amount;
            private String shipping_fee;
            private double currency_deduction;
            private String booth_id;
            private String booth_name;
            private String booth_number;
            /**
             * Each holds a single field, small_img or payment_name, and is null until filled.
             */
            private BoothInfoBean booth_info;
            private PaymentInfoBean payment_info;
            /**
             * The same item type as OrderBean's goods_list, so code written for those lines also
             * takes these.
             */
            private List<OrderBean.BodyBean.GoodsListBean> order_goods_info;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getPay_sn() {
                return pay_sn;
            }

            public int getOrder_state() {
                return order_state;
            }

            public int getEvaluation_state() {
                return evaluation_state;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getPayment_time() {
                return payment_time;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public String getFinnshed_time() {
                return finnshed_time;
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

            public double getCurrency_deduction() {
                return currency_deduction;
            }

            public String getBooth_id() {
                return booth_id;
            }

            public String getBooth_name() {
                return booth_name;
            }

            public String getBooth_number() {
                return booth_number;
            }

            public BoothInfoBean getBooth_info() {
                return booth_info;
            }

            public PaymentInfoBean getPayment_info() {
                return payment_info;
            }

            public List<OrderBean.BodyBean.GoodsListBean> getOrder_goods_info() {
                return order_goods_info;
            }

            public static class BoothInfoBean {

                private String small_img;

                public String getSmall_img() {
                    return small_img;
                }
            }

            public static class PaymentInfoBean {

                private String payment_name;

                public String getPayment_name() {
                    return payment_name;
                }
            }
        }
    }
}
