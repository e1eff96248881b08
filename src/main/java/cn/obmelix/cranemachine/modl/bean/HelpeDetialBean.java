/*
 * Maps replies to one question as a list of BodyBean entries, each a re_type number, the reply
 * text and a time string.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Replies to one question.
 */
public class HelpeDetialBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * A plain int that defaults to 0 when unset.
         */
        private int re_type;
        private String replay_content;
        private String re_time;

        public int getRe_type() {
            return re_type;
        }

        public String getReplay_content() {
            return replay_content;
        }

        public String getRe_time() {
            return re_time;
        }
    }
}
