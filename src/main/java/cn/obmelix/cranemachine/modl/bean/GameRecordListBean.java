/*
 * Public-field holder of a code, a message and a DataBean list whose entries keep every value,
 * including success and ctime, as a String.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class GameRecordListBean {
    public int code;
    public String msg;
    public List<DataBean> data;
    public static class DataBean {
        public String hid;
        public String success;
        public String user_id;
        public String ctime;
        public String room_id;
        public String img;
        public String name;
    }

}
