/*
 * Maps a reply listing evaluations. The body is a list of BodyBean entries. Each entry holds a
 * member's name and image, the text, an explanation, a time string and two image fields. Only body
 * can be read from the outer class.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Evaluations of one goods.
 */
public class EvaslueGoodsListBean {

    private int code;
    private String message;
    /**
     * This list stays null until it is filled, so callers check it before iterating.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String mem_name;
        private String mem_image;
        private String geval_content;
        private String geval_explain;
        private String geval_addtime;
        /**
         * Declared as Object, so the getter returns whatever value was stored, and callers must
         * convert it themselves.
         */
        private Object geval_image;
        private List<String> geval_imagex;

        public String getMem_name() {
            return mem_name;
        }

        public String getMem_image() {
            return mem_image;
        }

        public String getGeval_content() {
            return geval_content;
        }

        public String getGeval_explain() {
            return geval_explain;
        }

        public String getGeval_addtime() {
            return geval_addtime;
        }

        public Object getGeval_image() {
            return geval_image;
        }

        public List<String> getGeval_imagex() {
            return geval_imagex;
        }

        /**
         * This is the only setter in the entry, so callers can replace the image list after the
         * bean exists.
         */
        public void setGeval_imagex(List<String> geval_imagex) {
            this.geval_imagex = geval_imagex;
        }
    }
}
