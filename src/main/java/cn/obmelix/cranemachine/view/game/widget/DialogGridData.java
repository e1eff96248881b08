/*
 * Immutable pair of a drawable resource id and a label for one grid cell, both fixed at
 * construction.
 */
package cn.obmelix.cranemachine.view.game.widget;

/**
 * 分享面板的一格：图标资源和名称
 */
public class DialogGridData {
    private int img;
    private String name;

    public DialogGridData(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
