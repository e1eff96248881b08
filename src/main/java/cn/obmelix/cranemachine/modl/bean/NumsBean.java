/*
 * Wraps one unread count as body.num, an int that is 0 when unset. The body itself is null until
 * filled.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * Count of unread booth messages.
 */
public class NumsBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private int num;

        public int getNum() {
            return num;
        }
    }
}
