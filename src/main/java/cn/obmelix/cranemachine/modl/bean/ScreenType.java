/*
 * Holds one selectable option with a name, a type code and a select flag that setSelect can
 * change; type is set only by the constructor and has no getter.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * A buying mode; select says whether it is chosen.
 */
public class ScreenType {

    private int select;
    private String name;
    private int type;

    public ScreenType(int select, String name, int type) {
        this.select = select;
        this.name = name;
        this.type = type;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }
}
