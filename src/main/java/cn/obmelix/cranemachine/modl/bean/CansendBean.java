/*
 * Public-field holder of a code, a message and a DataBean list in which each entry keeps its total
 * as a String and checkCount as an int.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class CansendBean {
     public int code;
     public String msg;
     public List<DataBean> data;
     public static class DataBean {
         public String wawa_id;
         public String giftname;
         public String gifticon;
         public String total;
         public int checkCount;
     }

}
