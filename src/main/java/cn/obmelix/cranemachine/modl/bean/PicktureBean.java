/*
 * Wraps a reply of code, message and a list of HomeBean picture entries, but only the list has a
 * getter.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Banner pictures.
 */
public class PicktureBean {

    private int code;
    private String message;
    private List<HomeBean.BodyBean.PicListBean> body;

    public List<HomeBean.BodyBean.PicListBean> getBody() {
        return body;
    }
}
