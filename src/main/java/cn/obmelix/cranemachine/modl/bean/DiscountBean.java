/*
 * Holds one reply listing discount notices, each with an id, type, title, description, image and
 * start time.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Discount notices.
 */
public class DiscountBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String id;
        /**
         * type is text here, not an int.
         */
        private String type;
        private String title;
        private String descri;
        private String image;
        /**
         * start_time is a long; its unit is not stated in this class.
         */
        private long start_time;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescri() {
            return descri;
        }

        public String getImage() {
            return image;
        }

        public long getStart_time() {
            return start_time;
        }
    }
}
