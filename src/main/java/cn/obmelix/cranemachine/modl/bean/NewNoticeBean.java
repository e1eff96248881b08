/*
 * Holds a code, a msg and a list of NewNotice items.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class NewNoticeBean{

    public int code;
    public String msg;
    public List<NewNotice> data;

}
