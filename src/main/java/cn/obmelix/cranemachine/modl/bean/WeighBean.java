/*
 * Models a reply whose body is a list of goods entries. Each entry has an id, name, image,
 * packing, a discount price with its ifxianshi flag, a quantity and an added time. num and addtime
 * are text, so a caller parses them before counting or ordering, while discount_price is already a
 * double.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Goods waiting to be weighed.
 */
public class WeighBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String id;
        private String goods_name;
        private String goods_image;
        private String goods_pack;
        private double discount_price;
        private int ifxianshi;
        /**
         * num is a String, so as text "10" sorts before "9".
         */
        private String num;
        private String addtime;

        public String getId() {
            return id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public String getGoods_pack() {
            return goods_pack;
        }

        public double getDiscount_price() {
            return discount_price;
        }

        public int getIfxianshi() {
            return ifxianshi;
        }

        public String getNum() {
            return num;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
