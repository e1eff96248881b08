/*
 * Holds one reply listing orders to evaluate, each with its goods. The score, content, spec and
 * image fields have setters, so a screen can fill them in on the same objects, which then carry
 * the entered values; ids, names, prices and counts stay read-only.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Order to evaluate with its goods; sent back with the scores and texts filled in.
 */
public class EvalueDetialBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String order_id;
        private String order_sn;
        /**
         * order_scores is text, so a rating set on it has to be written as a string, for example
         * "5" rather than 5.
         */
        private String order_scores;
        private List<GoodsInfoBean> goodsInfo;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_scores() {
            return order_scores;
        }

        public void setOrder_scores(String order_scores) {
            this.order_scores = order_scores;
        }

        public List<GoodsInfoBean> getGoodsInfo() {
            return goodsInfo;
        }

        /**
         * One bought good of the order; goods_num is an int count while the price stays text.
         */
        public static class GoodsInfoBean {

            private String rec_id;
            private String goods_id;
            private String goods_name;
            private String goods_image;
            private String goods_price;
            private int goods_num;
            /**
             * goods_type is text and buy_type is an int, so the two are compared in different
             * forms.
             */
            private String goods_type;
            private int buy_type;
            private String goods_pack;
            private String goods_weigh;
            /**
             * goods_spec is typed Object, so its shape depends on what is stored in it.
             */
            private Object goods_spec;
            private String spe;
            /**
             * goods_scores and content start as whatever the reply sent and are overwritten
             * through their setters.
             */
            private String goods_scores;
            private String content;
            /**
             * imgs holds ImgBean entries, and setImgs replaces the whole list rather than adding
             * to it.
             */
            private List<ImgBean> imgs;

            public String getRec_id() {
                return rec_id;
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

            public String getSpe() {
                return spe;
            }

            public void setSpe(String spe) {
                this.spe = spe;
            }

            public String getGoods_scores() {
                return goods_scores;
            }

            public void setGoods_scores(String goods_scores) {
                this.goods_scores = goods_scores;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<ImgBean> getImgs() {
                return imgs;
            }

            public void setImgs(List<ImgBean> imgs) {
                this.imgs = imgs;
            }
        }
    }
}
