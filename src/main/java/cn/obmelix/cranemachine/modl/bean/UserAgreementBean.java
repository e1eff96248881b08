/*
 * Holds a code, a msg and a plain String data payload.
 */
package cn.obmelix.cranemachine.modl.bean;

public class UserAgreementBean {

    public int code;
    public String msg;
    public String data;
}
