/*
 * Wraps one BodyBean of four page-address strings, read through getters. Only body is exposed.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * Addresses of the web pages (policy, help, protocol, about).
 */
public class H5urlBean {

    private int code;
    private String message;
    /**
     * This stays null until filled. Each BodyBean getter returns null for an address that was
     * never set.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String policy;
        private String help_article;
        private String protocol;
        private String about;

        public String getPolicy() {
            return policy;
        }

        public String getHelp_article() {
            return help_article;
        }

        public String getProtocol() {
            return protocol;
        }

        public String getAbout() {
            return about;
        }
    }
}
