/*
 * Maps delivery notices as a list of BodyBean entries. Each entry names an order id, a title,
 * content, a time and a booth logo address.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Delivery notices.
 */
public class LogisticsBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Kept as a String, as in OrderBean.BodyBean, so it can be compared with equals against
         * those order ids.
         */
        private String order_id;
        private String title;
        private String content;
        private String time;
        private String booth_logo;

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getBooth_logo() {
            return booth_logo;
        }
    }
}
