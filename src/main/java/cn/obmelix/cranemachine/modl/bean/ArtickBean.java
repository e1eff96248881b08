/*
 * Holds one reply listing articles; each entry gives a title, a description, a picture and a
 * redirectUrl, all read-only text.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Articles (news), with picture and link.
 */
public class ArtickBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String title;
        /**
         * descrtion is the field's name as it stands, and its getter follows the same spelling.
         */
        private String descrtion;
        private String picture;
        private String redirectUrl;

        public String getTitle() {
            return title;
        }

        public String getDescrtion() {
            return descrtion;
        }

        public String getPicture() {
            return picture;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
