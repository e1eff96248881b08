/*
 * Holds a code, a msg and a DataBean with a coin String and a list of ListBean entries.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class MyBillBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String coin;
        public List<ListBean> list;

        public static class ListBean {
	        public String id;
	        public String action;
	        public String uid;
	        public String totalcoin;
			public String giftcount;
	        public String type;
	        /**
	         * givecoin is the only int in ListBean; the other amounts, such as totalcoin and
	         * realmoney, are Strings that callers must parse themselves.
	         */
	        public int givecoin;
	        public String givemoney;
	        public String giftid;
	        public String showid;
	        public String addtime;
	        public String touid;
	        public String realmoney;
	        public String actiontitle;
	        public String room_id;

        }
    }
}
