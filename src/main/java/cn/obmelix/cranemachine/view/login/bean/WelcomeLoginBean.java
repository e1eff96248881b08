/*
 * Holds a response envelope whose data payload is a single plain String.
 */
package cn.obmelix.cranemachine.view.login.bean;

public class WelcomeLoginBean {

    public int code;
    public String msg;
    public String data;
}
