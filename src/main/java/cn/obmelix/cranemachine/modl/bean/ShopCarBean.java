/*
 * Models the cart reply: body holds cart_list, one CartListBean per group with its id, its name
 * and a list of lines. Each ListBean line describes one goods entry with its prices, quantity,
 * packing and spec. Some fields have setters, so a caller can change them in place: isQx on a
 * group, and goods_num, spe, speBean and select on a line. SpeBean is Serializable, so a spec
 * entry can be passed on by Java serialization while the other cart beans cannot.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cart, grouped by booth.
 */
public class ShopCarBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<CartListBean> cart_list;

        public List<CartListBean> getCart_list() {
            return cart_list;
        }

        public static class CartListBean {

            /**
             * booth_id is an int here but a String in ListBean, so matching a line to its group
             * needs a conversion, e.g. 12 against "12".
             */
            private int booth_id;
            private String booth_name;
            /**
             * isQx reads 0 when the reply omits it and can be changed with its setter.
             */
            private int isQx;
            private List<ListBean> list;

            public int getBooth_id() {
                return booth_id;
            }

            public String getBooth_name() {
                return booth_name;
            }

            public int getIsQx() {
                return isQx;
            }

            public void setIsQx(int isQx) {
                this.isQx = isQx;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String cart_id;
                private String booth_id;
                /**
                 * goods_commonid is an int while goods_id is text, so the two ids are compared in
                 * different ways.
                 */
                private int goods_commonid;
                private String goods_id;
                private String goods_name;
                private String goods_image;
                /**
                 * goods_price is text while discount_price is a double, so only the latter can be
                 * used in arithmetic without parsing.
                 */
                private String goods_price;
                private double discount_price;
                private int ifxianshi;
                /**
                 * goods_num is the only numeric field with a setter, and changing it does not
                 * update total_price, which stays the text the reply gave.
                 */
                private int goods_num;
                private String total_price;
                private int buy_type;
                private String goods_pack;
                private String goods_weigh;
                /**
                 * goods_spec is an Object, so a parser fills it with whatever it builds for that
                 * value, such as a map, a list, a string or a number, and a caller must check its
                 * type before casting.
                 */
                private Object goods_spec;
                /**
                 * spe and speBean are separate fields with their own setters, so setting one does
                 * not change the other.
                 */
                private String spe;
                private List<SpeBean> speBean;
                /**
                 * select is false for a parsed line unless the reply carries it, and a caller can
                 * toggle it with setSelect.
                 */
                private boolean select;

                public String getCart_id() {
                    return cart_id;
                }

                public String getBooth_id() {
                    return booth_id;
                }

                public int getGoods_commonid() {
                    return goods_commonid;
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

                public int getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(int goods_num) {
                    this.goods_num = goods_num;
                }

                public String getTotal_price() {
                    return total_price;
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

                public List<SpeBean> getSpeBean() {
                    return speBean;
                }

                public void setSpeBean(List<SpeBean> speBean) {
                    this.speBean = speBean;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                /**
                 * id has a setter but no getter, so once set it can be read only by reflection, as
                 * a field-based serializer does.
                 */
                public static class SpeBean implements Serializable {

                    private String id;
                    private String name;

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
