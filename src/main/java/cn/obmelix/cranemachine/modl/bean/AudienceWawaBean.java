/*
 * Public-field holder for a code, a message and a list of DataBean records. Each record keeps
 * string ids and names, a long ctime and three int values, with no behavior.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class AudienceWawaBean {
    public int code;
    public String msg;
    public List<DataBean> data;
    public static class DataBean {
        public String w_id;
        public String giftname;
        public String gifticon;
        public long ctime;
        public String video;
        public int status;
        public int is_receive;
        public int needcoin;
    }
}
