/*
 * Maps booth conversations as a list of BodyBean entries. Each entry has its own id, the booth's
 * id, name and small image, and an unread count. Unlike its sibling beans, this one also exposes
 * message through a getter.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Booth conversations.
 */
public class LeaveBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public String getMessage() {
        return message;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private int id;
        private int booth_id;
        private String booth_name;
        private String booth_small_img;
        /**
         * An int count that is 0 when unset, so a missing count reads as no unread messages.
         */
        private int no_read_num;

        public int getId() {
            return id;
        }

        public int getBooth_id() {
            return booth_id;
        }

        public String getBooth_name() {
            return booth_name;
        }

        public String getBooth_small_img() {
            return booth_small_img;
        }

        public int getNo_read_num() {
            return no_read_num;
        }
    }
}
