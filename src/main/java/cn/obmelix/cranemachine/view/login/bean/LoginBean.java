/*
 * Holder for the login reply. code is kept without a getter, token is reachable both as a field
 * and through getToken, and tim_token only as a public field.
 */
package cn.obmelix.cranemachine.view.login.bean;

/**
 * Login reply: the user, the app token and the IM signature.
 */
public class LoginBean {

    private int code;
    private String message;
    public BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reply body: uid is held as a String, while sellerid and stepStatus are ints.
     */
    public static class BodyBean {

        public String token;
        /**
         * No getter exists for this value, so callers read the field directly.
         */
        public String tim_token;
        private String uid;
        private String mem_name;
        private String mem_email;
        private String mem_image;
        private int sellerid;
        private int stepStatus;

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getMem_name() {
            return mem_name;
        }

        public String getMem_email() {
            return mem_email;
        }

        public String getMem_image() {
            return mem_image;
        }

        public int getSellerid() {
            return sellerid;
        }

        public int getStepStatus() {
            return stepStatus;
        }
    }
}
