/*
 * Public-field holder of a code, a message and one DataBean of user profile values, which nests a
 * UserSettingBean of three Strings; none of these classes has logic.
 */
package cn.obmelix.cranemachine.modl.bean;

public class GetInfoBean {
    public int code;
    public String msg;
    public DataBean data;

    /**
     * Most values, counts such as coin, votes, follows and fans included, are Strings, so any
     * arithmetic needs a parse first. For example, Integer.parseInt("12") gives 12, and
     * non-numeric text throws NumberFormatException.
     */
    public static class DataBean {
        public String id;
        public String user_login;
        public String user_pass;
        public String user_nicename;
        public String sex;
        public String birthday;
        public String avatar;
        public String avatar_thumb;
        public String user_email;
        public String signature;
        public String score;
        public String user_activation_key;
        public String create_time;
        public String user_status;
        public String user_type;
        public String user_url;
        public String last_login_ip;
        public String last_login_time;
        public String votes;
        public String coin;
        /**
         * Only coin_bill_count, wawa_count, gift_count, noread, lives and isvip are ints; they
         * default to 0, which cannot be told apart from a delivered zero.
         */
        public int coin_bill_count;
        public String coin_sys_give;
        public int wawa_count;
        public int gift_count;
        public String token;
        public String expiretime;
        public String iszombie;
        /**
         * A reference field, so it is null until assigned; check it before reading lan, bgmusic or
         * yx.
         */
        public UserSettingBean user_setting;
        public String votestotal;
        public String consumption;
        public String is_code;
        public String input_code;
        public String level;//财富等级
        public String authorlevel;//主播等级
        public String bonus_time;//签到时间
        public String bonus_day;//签到日期
        public String last_active_time;
        public String iszombiep;
        public String login_type;
        public String openid;
        public String gifttotal;
        public int noread;
        public String follows;
        public String fans;
        public int lives;
        public String strong;
        public String recommendorderby;
        public String province;
        public String city;
        public String ishot;
        public String isrecommend;
        public String giftcount;
        public String isrecord;
        public String isauth;
        public String issuper;
        public String weixin;
        public String claw;
        public String mobile;
        public int isvip;


        /**
         * A static nested class, so instances exist without any DataBean and are linked to one
         * only through the user_setting field.
         */
        public static class UserSettingBean {
            public String lan;
            public String bgmusic;
            public String yx;

        }
    }
}
