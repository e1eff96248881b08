/*
 * Holds one reply listing bill lines, each with a title, an amount, a time and the remaining
 * balance.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Coin bill lines.
 */
public class BillBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Every value, amounts included, is kept as text, so a caller that sums or compares them
         * has to parse them first.
         */
        private String handle_title;
        private String handle_number;
        private String handle_time;
        private String now_remaining;

        public String getHandle_title() {
            return handle_title;
        }

        public String getHandle_number() {
            return handle_number;
        }

        public String getHandle_time() {
            return handle_time;
        }

        public String getNow_remaining() {
            return now_remaining;
        }
    }
}
