/*
 * Holds one reply listing a booth's goods; each entry is read-only and mixes text and number
 * fields.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Goods of one booth.
 */
public class BoothShopBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String goods_commonid;
        private String goods_name;
        private String goods_jingle;
        private String goods_image;
        /**
         * goods_price is text while discount_price is a double, so comparing the two needs
         * goods_price parsed first.
         */
        private String goods_price;
        private double discount_price;
        /**
         * ifxianshi is an int flag; its values are not checked here.
         */
        private int ifxianshi;
        /**
         * good_size stays the text the reply sent.
         */
        private String good_size;

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_jingle() {
            return goods_jingle;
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

        public String getGood_size() {
            return good_size;
        }
    }
}
