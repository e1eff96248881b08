package cn.obmelix.cranemachine.modl.bean;

/**
 * Plain reply: code, texts, and a body the caller reads as text (e.g. a new address id).
 */
public class BaseBean {

    private int code;
    private String message;
    private String msg;
    private String body;

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public String getBody() {
        return body;
    }
}
