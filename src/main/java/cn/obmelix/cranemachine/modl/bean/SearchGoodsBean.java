/*
 * Models a search reply whose body mixes two kinds of entry in one list. Each BodyBean carries the
 * fields of both kinds, and type tells a caller which set to read. Only type and likeType have
 * setters, so a caller can change those two after parsing while every other field stays as parsed.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Search results: goods (type 1) or booths (type 2).
 */
public class SearchGoodsBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * An entry whose reply omits type reads as 0, the int default.
         */
        private int type;
        private int likeType;
        private String id;
        private String booth_id;
        private String name;
        private String small_img;
        private String small_big;
        /**
         * follow_num and goods_salenum are text, so ordering them needs parsing first; as strings,
         * "9" sorts after "10".
         */
        private String follow_num;
        private String goods_commonid;
        private String goods_name;
        private String goods_jingle;
        private String goods_image;
        /**
         * goods_price is text while discount_price is a double; Utils.tos can turn the text one
         * into two decimals, e.g. "37.456" into "37.46".
         */
        private String goods_price;
        private double discount_price;
        private int ifxianshi;
        private String goods_salenum;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLikeType() {
            return likeType;
        }

        public void setLikeType(int likeType) {
            this.likeType = likeType;
        }

        public String getId() {
            return id;
        }

        public String getBooth_id() {
            return booth_id;
        }

        public String getName() {
            return name;
        }

        public String getSmall_img() {
            return small_img;
        }

        public String getSmall_big() {
            return small_big;
        }

        public String getFollow_num() {
            return follow_num;
        }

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

        public String getGoods_salenum() {
            return goods_salenum;
        }
    }
}
