/*
 * Maps the user's invitation data. The body holds the code, a money amount, a person count and a
 * ShareurlBean whose title, description, link and image strings make up a share.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * The user's invitation code, counts and what a share carries.
 */
public class MyInvitationCodeBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String inv_code;
        /**
         * A double, while person_number is a String. It is 0.0 when unset.
         */
        private double money_number;
        private String person_number;
        /**
         * Null until filled, so check it before reading any share field.
         */
        private ShareurlBean shareurl;

        public String getInv_code() {
            return inv_code;
        }

        public double getMoney_number() {
            return money_number;
        }

        public String getPerson_number() {
            return person_number;
        }

        public ShareurlBean getShareurl() {
            return shareurl;
        }

        public static class ShareurlBean {

            private String title;
            private String desc;
            private String url;
            /**
             * A single String, not a list.
             */
            private String images;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getUrl() {
                return url;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
