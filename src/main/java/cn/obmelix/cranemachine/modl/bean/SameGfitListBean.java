/*
 * Holds a code, a msg and a list of DataBean entries with user id, nicename, avatar and ctime
 * Strings.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class SameGfitListBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String user_id;
        public String user_nicename;
        public String avatar;
        public String ctime;
    }
}
