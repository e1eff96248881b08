/*
 * Holds a code, a msg and one DataBean record with gift, express and status strings plus a
 * SourceBean of user fields.
 */
package cn.obmelix.cranemachine.modl.bean;

public class MyChildDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String old_id;
        public SourceBean source;
        public String ex_num;
        public String express;
        public String ctime;
        public String remarks;
        public int nums;
        public String msg;
        public String gifticon;
        public String giftname;
        /**
         * is_receive is a String here, while MyChildItemBean declares it as an int.
         */
        public String is_receive;
        public String id;
        public String status;

        public static class SourceBean {

            public String uid;
            public String user_nicename;
            public String avatar_thumb;
        }
    }
}
