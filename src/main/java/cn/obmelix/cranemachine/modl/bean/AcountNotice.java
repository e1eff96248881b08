/*
 * Holds one reply of notices; each entry carries its type, title, content, time text and app_data,
 * all read-only.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Account notices; type 2 and 3 open the order named by app_data.
 */
public class AcountNotice {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * type is an int, unlike the text fields around it.
         */
        private int type;
        private String title;
        private String content;
        /**
         * addtime stays the text as received; it is not parsed here.
         */
        private String addtime;
        private String app_data;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getApp_data() {
            return app_data;
        }
    }
}
