/*
 * Each BodyBean has getters for two pairs, id with name and reason_id with reason_info. An entry
 * whose reply fills only one pair returns 0 or null for the other, the Java defaults.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Refund reasons, and express companies (id, name).
 */
public class RefundReasonBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * All four fields are read-only, so an entry is changed only by parsing it again.
     */
    public static class BodyBean {

        private int id;
        private String name;
        private int reason_id;
        private String reason_info;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getReason_id() {
            return reason_id;
        }

        public String getReason_info() {
            return reason_info;
        }
    }
}
