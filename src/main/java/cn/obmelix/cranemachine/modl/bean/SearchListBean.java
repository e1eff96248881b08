/*
 * A reply holding only code and message, with no getters and no body.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * Search reply.
 */
public class SearchListBean {

    private int code;
    private String message;
}
