/*
 * Reply whose body is a plain list of strings; code and message have no getters.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Report reasons.
 */
public class ReportBean {

    private int code;
    private String message;
    private List<String> body;

    public List<String> getBody() {
        return body;
    }
}
