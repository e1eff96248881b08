/*
 * Holds one checkout preview: the address, the booths with their goods and totals, the coin offer,
 * the user's coin state and the order total. The body and every nested class are Serializable, so
 * the whole preview can be handed to another screen in one piece. A few setters let a screen
 * change the address, the booth list, selects and per-booth values after the reply is read.
 */
package cn.obmelix.cranemachine.modl.bean;

import cn.obmelix.cranemachine.modl.bean.ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean;
import java.io.Serializable;
import java.util.List;

/**
 * Order preview for checkout.
 */
public class CreateOrderBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    /**
     * Java serialization walks every non-transient field, so each nested type here implements
     * Serializable; the runtime lists in the List fields, and their elements, must be serializable
     * as well, or writing throws NotSerializableException.
     */
    public static class BodyBean implements Serializable {

        private AddressInfoBean address_info;
        private List<BoothCartListBean> booth_cart_list;
        private Order_Coin_Info order_coin_info;
        private UserInfoBean user_info;
        /**
         * A double, so sums built from it can carry binary rounding; for example, 0.1 + 0.2
         * evaluates to 0.30000000000000004.
         */
        private double order_total_amout;
        /**
         * selects has a setter, so a screen can replace the list after the reply is read.
         */
        private List<String> selects;

        public AddressInfoBean getAddress_info() {
            return address_info;
        }

        /**
         * Replaces the whole address object, so a screen can swap in another address without
         * touching the booths.
         */
        public void setAddress_info(AddressInfoBean address_info) {
            this.address_info = address_info;
        }

        public List<BoothCartListBean> getBooth_cart_list() {
            return booth_cart_list;
        }

        public void setBooth_cart_list(List<BoothCartListBean> booth_cart_list) {
            this.booth_cart_list = booth_cart_list;
        }

        public Order_Coin_Info getOrder_coin_info() {
            return order_coin_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public double getOrder_total_amout() {
            return order_total_amout;
        }

        public List<String> getSelects() {
            return selects;
        }

        public void setSelects(List<String> selects) {
            this.selects = selects;
        }

        public static class AddressInfoBean implements Serializable {

            private int address_id;
            private String true_name;
            private String mob_phone;
            private String area_info;
            private String address;

            public int getAddress_id() {
                return address_id;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getMob_phone() {
                return mob_phone;
            }

            public String getArea_info() {
                return area_info;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * Pairs a deduction amount, a double, with a msg text.
         */
        public static class Order_Coin_Info implements Serializable {

            private double deduction_amount;
            private String msg;

            public double getDeduction_amount() {
                return deduction_amount;
            }

            public String getMsg() {
                return msg;
            }
        }

        /**
         * is_open_coin is an int flag and coin is a double balance; the flag's values are not
         * checked here.
         */
        public static class UserInfoBean implements Serializable {

            private int is_open_coin;
            private double coin;

            public int getIs_open_coin() {
                return is_open_coin;
            }

            public double getCoin() {
                return coin;
            }
        }

        /**
         * One booth's part of the order: its name, gc_id, delivery point and scope, totals and
         * goods.
         */
        public static class BoothCartListBean implements Serializable {

            private String booth_name;
            private String gc_id;
            /**
             * The delivery coordinates are text, so distance work needs them parsed to numbers
             * first.
             */
            private String delivery_lat;
            private String delivery_lng;
            private String distribution_scope;
            /**
             * isRange and ps have setters, so a screen can change them per booth after the reply
             * is read; isRange is an int and ps a boolean.
             */
            private int isRange;
            private boolean ps;
            private BoothGoodsTotalBean booth_goods_total;
            private List<GoodsListBean> goods_list;

            public String getBooth_name() {
                return booth_name;
            }

            public String getGc_id() {
                return gc_id;
            }

            public String getDelivery_lat() {
                return delivery_lat;
            }

            public String getDelivery_lng() {
                return delivery_lng;
            }

            public String getDistribution_scope() {
                return distribution_scope;
            }

            public int getIsRange() {
                return isRange;
            }

            public void setIsRange(int isRange) {
                this.isRange = isRange;
            }

            public void setPs(boolean ps) {
                this.ps = ps;
            }

            public BoothGoodsTotalBean getBooth_goods_total() {
                return booth_goods_total;
            }

            public List<GoodsListBean> getGoods_list() {
                return goods_list;
            }

            /**
             * All four totals are doubles and share the rounding of binary fractions.
             */
            public static class BoothGoodsTotalBean implements Serializable {

                private double goods_total;
                private double goods_actual_total;
                private double free_condition;
                private double free_price;

                public double getGoods_total() {
                    return goods_total;
                }

                public double getGoods_actual_total() {
                    return goods_actual_total;
                }

                public double getFree_condition() {
                    return free_condition;
                }

                public double getFree_price() {
                    return free_price;
                }
            }

            /**
             * One cart line: the cart and goods ids, name, image, price, counts and packaging,
             * plus spec data.
             */
            public static class GoodsListBean implements Serializable {

                private String cart_id;
                private String goods_id;
                private String goods_name;
                private String goods_image;
                /**
                 * goods_price is text while discount_price is a double, as in the booth's goods
                 * list.
                 */
                private String goods_price;
                private double discount_price;
                private int ifxianshi;
                /**
                 * buy_num is an int count; buy_type and ifxianshi are int codes that are not
                 * checked here.
                 */
                private int buy_num;
                private int buy_type;
                private String goods_pack;
                private String goods_weigh;
                /**
                 * goods_spec is typed Object, so its runtime value decides its shape, and for
                 * serialization that value must itself be serializable.
                 */
                private Object goods_spec;
                /**
                 * spe and speBean have setters, so a screen can attach spec text and a SpeBean
                 * list to the line; speBean reuses the ShopCarBean type.
                 */
                private String spe;
                private List<SpeBean> speBean;

                public String getCart_id() {
                    return cart_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getGoods_image() {
                    return goods_image;
                }

                public String getGoods_price() {
                    return goods_price;
                }

                public double getDiscount_price() {
                    return discount_price;
                }

                public int getIfxianshi() {
                    return ifxianshi;
                }

                public int getBuy_num() {
                    return buy_num;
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

                public String getSpe() {
                    return spe;
                }

                public void setSpe(String spe) {
                    this.spe = spe;
                }

                public void setSpeBean(List<SpeBean> speBean) {
                    this.speBean = speBean;
                }
            }
        }
    }
}
