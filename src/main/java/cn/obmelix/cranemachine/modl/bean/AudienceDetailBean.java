/*
 * Plain holder with public mutable fields: a result code, a message and one nested DataBean of
 * user details plus three int totals, with no logic.
 */
package cn.obmelix.cranemachine.modl.bean;

public class AudienceDetailBean {
     public int code;
     public String msg;
     public DataBean data;
     public static class DataBean {
         public String user_id;
         public String user_nicename;
         public String sex;
         public String avatar;
         public int total;
         public int gtotal;
         public int ztotal;
     }
}
