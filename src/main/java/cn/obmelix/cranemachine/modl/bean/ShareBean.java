/*
 * Mutable holder of what one share needs: a title, content, an sm text, a link, and a picture
 * given two ways, as the int image and as the imgurl text. Every field has a getter and a setter
 * and starts as null or 0, so a caller fills in only what its share uses.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * What a share carries.
 */
public class ShareBean {

    private String title;
    private String content;
    private String sm;
    /**
     * image is an int, so it cannot hold a link; a picture given by address goes in imgurl.
     */
    private int image;
    private String url;
    private String imgurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
