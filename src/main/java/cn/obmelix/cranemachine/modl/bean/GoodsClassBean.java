/*
 * Maps goods classes as a list of BodyBean entries, each an id, a name and an image address. Only
 * body can be read from outside.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Goods classes.
 */
public class GoodsClassBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * This is an int here, while HomeBean's booth lists keep gc_id as a String, so matching
         * the two needs a conversion.
         */
        private int gc_id;
        private String gc_name;
        private String gc_image;

        public int getGc_id() {
            return gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public String getGc_image() {
            return gc_image;
        }
    }
}
