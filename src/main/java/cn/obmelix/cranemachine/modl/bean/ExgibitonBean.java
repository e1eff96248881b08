package cn.obmelix.cranemachine.modl.bean;

/**
 * One row of a mixed list; the type picks the row layout.
 */
public class ExgibitonBean {

    private int type;

    public int getType() {
        return type;
    }
}
