/*
 * Holds one reply whose body is a single version record: version_code, description, apk_url and
 * type.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * Latest app version; type 2 forces the update.
 */
public class EditionBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * version_code is text, so comparing it with an installed int version code needs it parsed
         * first.
         */
        private String version_code;
        private String updateDescription;
        private String apk_url;
        private int type;

        public String getVersion_code() {
            return version_code;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public String getApk_url() {
            return apk_url;
        }

        public int getType() {
            return type;
        }
    }
}
