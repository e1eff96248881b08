/*
 * Public-field holder of a code, a message and an untyped list payload.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class DeleteAddBean {
    public int code;
    public String msg;
    /**
     * With List<?>, elements can be read as Object, but nothing except null can be added.
     */
    public List<?> data;
}
