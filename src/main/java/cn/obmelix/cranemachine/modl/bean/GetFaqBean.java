/*
 * Holds a code, a message and a single String payload as public fields.
 */
package cn.obmelix.cranemachine.modl.bean;

public class GetFaqBean {
    public int code;
    public String msg;
    public String data;
}
