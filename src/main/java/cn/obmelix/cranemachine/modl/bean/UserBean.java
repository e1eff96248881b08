/*
 * Models the personal details reply: body holds the member's id, names, image, sex and phone, all
 * as text, and nothing can be changed from outside. Because mem_sex is text too, a caller compares
 * it as a string, not as a number.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * Personal details.
 */
public class UserBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String mem_id;
        private String mem_name;
        private String mem_fullname;
        private String mem_image;
        private String mem_sex;
        private String mem_telphone;

        public String getMem_id() {
            return mem_id;
        }

        public String getMem_name() {
            return mem_name;
        }

        public String getMem_fullname() {
            return mem_fullname;
        }

        public String getMem_image() {
            return mem_image;
        }

        public String getMem_sex() {
            return mem_sex;
        }

        public String getMem_telphone() {
            return mem_telphone;
        }
    }
}
