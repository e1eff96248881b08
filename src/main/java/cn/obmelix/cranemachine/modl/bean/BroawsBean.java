/*
 * Holds one reply of viewed goods, each with its booth, goods id, name, price, small image and
 * browse_time; BrowsTypeBean groups these entries by day.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Browse history, newest first.
 */
public class BroawsBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * booth_id ties each viewed good to its booth.
         */
        private String booth_id;
        private String goods_commonid;
        private String goods_name;
        private String goods_price;
        private String goods_little_image;
        /**
         * browse_time is a long, the one numeric field; the price stays text.
         */
        private long browse_time;

        public String getBooth_id() {
            return booth_id;
        }

        public String getGoods_commonid() {
            return goods_commonid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_little_image() {
            return goods_little_image;
        }

        public long getBrowse_time() {
            return browse_time;
        }
    }
}
