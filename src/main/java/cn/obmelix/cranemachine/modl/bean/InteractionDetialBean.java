/*
 * Maps one booth conversation as a list of BodyBean entries, each a type number, the content and a
 * time string.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Messages of one booth conversation.
 */
public class InteractionDetialBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Defaults to 0 when unset.
         */
        private int type;
        private String content;
        private String time;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
