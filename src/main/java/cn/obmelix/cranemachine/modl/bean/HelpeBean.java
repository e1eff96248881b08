/*
 * Maps the user's questions as a list of BodyBean entries, each an int id, a description and a
 * time string.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Questions the user asked.
 */
public class HelpeBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Defaults to 0 when no value was set, so 0 cannot be told apart from a missing id.
         */
        private int id;
        private String opi_descrtion;
        private String opi_time;

        public int getId() {
            return id;
        }

        public String getOpi_descrtion() {
            return opi_descrtion;
        }

        public String getOpi_time() {
            return opi_time;
        }
    }
}
