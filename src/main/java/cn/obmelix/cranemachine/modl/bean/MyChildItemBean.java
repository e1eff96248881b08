/*
 * Holds a code, a msg and a list of DataBean entries; is_receive is an int, and every other field
 * is a String.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class MyChildItemBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String w_id;
        public String needcoin;
        public String gifticon;
        public String giftname;
        public int is_receive;
        public String status;
        public String video;
        public String ctime;
    }
}
