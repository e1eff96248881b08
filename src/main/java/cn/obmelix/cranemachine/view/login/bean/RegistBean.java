/*
 * Models a registration response: an integer code and a message alongside a DataBean carrying the
 * user's account record. Every account field in DataBean is a String, including values such as
 * coin, score and the timestamps, so callers must convert them before doing arithmetic or
 * comparisons. The nested UserSettingBean is the only part that holds ints.
 */
package cn.obmelix.cranemachine.view.login.bean;

public class RegistBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String user_login;
        public String user_pass;
        public String user_nicename;
        public String user_email;
        public String user_url;
        public String avatar;
        public String avatar_thumb;
        public String sex;
        public String signature;
        public String last_login_ip;
        public String last_login_time;
        public String create_time;
        public String user_activation_key;
        public String user_status;
        public String score;
        public String user_type;
        public String coin;
        public String consumption;
        public String votestotal;
        public String province;
        public String city;
        public String birthday;
        public String giftcount;
        public String login_type;
        public String openid;
        public String weixin;
        public String mobile;
        public String isauth;
        public String iszombie;
        public String iszombiep;
        public String recommendorderby;
        public String issuper;
        public String isrecord;
        public String isrecommend;
        public String ishot;
        public String gifttotal;
        public String votes;
        public String bonus_day;
        public String bonus_time;
        public String expiretime;
        public String token;
        public UserSettingBean user_setting;

        /**
         * UserSettingBean holds three int fields and sits under DataBean.user_setting, making it
         * the only non-String value in the account record.
         */
        public static class UserSettingBean {

            public int bgmusic;
            public int lan;
            public int yx;
        }
    }
}
