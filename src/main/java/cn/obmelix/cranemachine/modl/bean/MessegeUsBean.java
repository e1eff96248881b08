/*
 * Maps a booth's chat history as a list of BodyBean entries. Each entry has a type, a user_type, a
 * sender name and avatar, the message, a long taktime and an original string.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Chat history of a booth: type 1 is text, others are voice files.
 */
public class MessegeUsBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * Any value other than 1, including the default 0 when unset, falls on the voice side of
         * the type rule.
         */
        private int type;
        private int user_type;
        private String name;
        private String message;
        private String avatar;
        /**
         * A long, so values beyond the int range fit. It is 0 when unset.
         */
        private long taktime;
        private String original;

        public int getType() {
            return type;
        }

        public int getUser_type() {
            return user_type;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getTaktime() {
            return taktime;
        }

        public String getOriginal() {
            return original;
        }
    }
}
