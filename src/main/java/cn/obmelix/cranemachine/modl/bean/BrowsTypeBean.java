/*
 * Every field has a setter, so a screen can build a group itself. The list reuses
 * BroawsBean.BodyBean entries, so a change to that class changes these groups too.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * One day of the browse history: the day's text and its goods.
 */
public class BrowsTypeBean {

    private String time;
    private List<BroawsBean.BodyBean> list;
    private boolean select;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<BroawsBean.BodyBean> getList() {
        return list;
    }

    public void setList(List<BroawsBean.BodyBean> list) {
        this.list = list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
