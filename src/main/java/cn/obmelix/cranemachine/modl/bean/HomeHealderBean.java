/*
 * Holds a name, an image id string and an int gc_id, all set together by the only constructor and
 * readable or replaceable through getters and setters.
 */
package cn.obmelix.cranemachine.modl.bean;

public class HomeHealderBean {
    private String name;//名字
    private String imgeid;//图片id
    private int gc_id;

    /**
     * With no no-argument constructor, every instance must be built with all three values; null
     * for name or imgeid is accepted and stored as given.
     */
    public HomeHealderBean(String name, String imgeid, int gc_id) {
        this.name = name;
        this.imgeid = imgeid;
        this.gc_id = gc_id;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgeid() {
        return imgeid;
    }

    public void setImgeid(String imgeid) {
        this.imgeid = imgeid;
    }

    public int getGc_id() {
        return gc_id;
    }

    public void setGc_id(int gc_id) {
        this.gc_id = gc_id;
    }
}
