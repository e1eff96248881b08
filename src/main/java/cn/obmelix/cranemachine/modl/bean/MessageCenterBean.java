/*
 * Holds a code, a msg and a list of DataBean notices; every notice field, status included, is a
 * String.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class MessageCenterBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String notice_id;
        public String user_id;
        public String ctime;
        public String status;
        public String title;
        public String desc;
        public String status_name;
    }
}
