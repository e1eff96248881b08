/*
 * Holds a code, a msg and a Serializable DataBean with a title, content and two action slots, each
 * a trio of data, name and url Strings.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;

public class SystemNotificationBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable{

        public String title;
        public String content;
        public String content_url;
        public String action1_data;
        public String action1_name;
        public String action1_url;
        public String action2_data;
        public String action2_name;
        public String action2_url;
    }
}
