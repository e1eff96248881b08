/*
 * Models the reply behind one screen: body holds the member's name, image, openid and phone, a
 * coin balance and four counters. Every value, the counters included, is a String, so showing one
 * needs no conversion but adding or comparing needs Integer.parseInt. A missing key leaves null,
 * and Integer.parseInt rejects null with a NumberFormatException.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * The "mine" page: user, coins and order counts.
 */
public class UserInfoBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String mem_name;
        private String mem_image;
        private String mem_openid;
        private String mem_telphone;
        private String fanzhen_coin;
        private String noPay;
        private String noSend;
        private String noGet;
        private String noEvaluate;

        public String getMem_name() {
            return mem_name;
        }

        public String getMem_image() {
            return mem_image;
        }

        public String getMem_openid() {
            return mem_openid;
        }

        public String getMem_telphone() {
            return mem_telphone;
        }

        public String getFanzhen_coin() {
            return fanzhen_coin;
        }

        public String getNoPay() {
            return noPay;
        }

        public String getNoSend() {
            return noSend;
        }

        public String getNoGet() {
            return noGet;
        }

        public String getNoEvaluate() {
            return noEvaluate;
        }
    }
}
