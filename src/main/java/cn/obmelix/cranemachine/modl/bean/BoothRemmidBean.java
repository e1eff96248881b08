/*
 * Holds one reply listing booths, each with an id, name, logo, image and follow count.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Recommended booths.
 */
public class BoothRemmidBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * The booth id is text, like booth_id in the followed-booth reply.
         */
        private String id;
        private String name;
        private String logo_img;
        private String small_big;
        /**
         * follow_num is text, so showing it needs no conversion, but counting with it needs
         * parsing.
         */
        private String follow_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo_img() {
            return logo_img;
        }

        public String getSmall_big() {
            return small_big;
        }

        public String getFollow_num() {
            return follow_num;
        }
    }
}
