/*
 * Holds one reply of followed booths; only the body list is exposed, and each entry carries the
 * booth's id, name, logo and images plus a selection flag.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Followed booths, one page.
 */
public class AbountStopBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String booth_id;
        private String booth_name;
        private String booth_logo;
        private String booth_big_image;
        /**
         * The two small images are kept as separate fields, not as a list.
         */
        private String booth_small_image_1;
        private String booth_small_image_2;
        /**
         * The only field with a setter, so a screen can mark or unmark a booth in place.
         */
        private boolean select;

        public String getBooth_id() {
            return booth_id;
        }

        public String getBooth_name() {
            return booth_name;
        }

        public String getBooth_logo() {
            return booth_logo;
        }

        public String getBooth_big_image() {
            return booth_big_image;
        }

        public String getBooth_small_image_1() {
            return booth_small_image_1;
        }

        public String getBooth_small_image_2() {
            return booth_small_image_2;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
