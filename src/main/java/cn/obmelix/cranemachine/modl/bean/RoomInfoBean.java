/*
 * Holds a code, a message and an Info body describing one room, with nested NowUser, NowGame and
 * Shar objects. Info and its three nested types implement Serializable, so a whole Info graph can
 * be written with Java serialization; the outer RoomInfoBean cannot. Most Info fields are public,
 * while desc, title, url and images are private behind getters and setters.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;
import java.util.List;

public class RoomInfoBean {

    public int code;
    public String message;
    public Info body;

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing a field therefore makes previously serialized Info data fail to deserialize.
     */
    public static class Info implements Serializable {
		/**
		 * needcoin and spendcoin are ints, but counts such as count, wawa_num and all_wait_num are
		 * Strings, so numeric work on them needs parsing and null handling.
		 */
		public int needcoin;
		public int spendcoin;
		public String id;
		public String game_config_id;
		public String equipment_id;
		public String fac_id;
		public String type_id;
		public String name;
		public String device_id;
		public String room_name;
		public String room_no;
		public String convert;
		public String introduce;
		public String logo;
		public String bgmusic;
		public String bgmusic_id;
		public String small_big;
		public String count;
		public String wawa_num;
		public String listorder;
		public String beat_time;
		public String status;
		public String is_recommend;
		public String ctime;
		public String expand_class;
		public String is_show;
		public String user_id;
		public String max_user;
		public String booth_number;
		public String video1_pull;
		public String video1_push;
		public String video2_pull;
		public String video2_push;
		public String video3_pull;
		public String audio_pull;
		public String audio_push;
		public String roundup;
		public String province_id;
		public String city_id;
		public String area_id;
		public String area_info;
		public String transport_id;
		public String business_time;
		public String seller_tax;
		public String seller_business;
		public String distribution_scope;
		public String booth_address;
		public String set_freight;
		public String delivery_lng;
		public String delivery_lat;
		public String address;
		public String booth_banner_1;
		public String booth_banner_2;
		public String booth_banner_3;
		public String booth_status;
		public String gc_id;
		public String gc_name;
		public String all_wait_num;
		public int front_wait_num;
		public int my_wait_rownum;
		public String giftname;
		public String gifticon;
		public int ifwait;
		/**
		 * now_time is a long; ifwait, front_wait_num, my_wait_rownum and attention_status are ints
		 * that read 0 when absent.
		 */
		public long now_time;
		public String follow_num;
		public int attention_status;
		public String proba_model;
		public String claw_count;
		public String zhuazhong_count;
		private String desc;
		private String title;
		private String url;
		private String images;

		public String getTitle() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		
		public String getDesc() {
			return desc;
		}
		
		public void setDesc(String desc) {
			this.desc = desc;
		}
		
		public String getImages() {
			return images;
		}
		
		public void setImages(String images) {
			this.images = images;
		}
		
		public String getUrl() {
			return url;
		}
		
		public void setUrl(String url) {
			this.url = url;
		}
		/**
		 * img must hold a serializable List implementation at runtime, such as ArrayList, or
		 * serializing Info throws NotSerializableException.
		 */
		public List<String> img;
        public NowUser now_user;
        public NowGame now_cotroalid;
        public Shar shar;
        
        /**
         * Shar repeats the names title, desc, url and images as public fields, independent of the
         * private Info fields with the same names.
         */
        public static class Shar implements Serializable{

            public String title;
            public String desc;
            public String url;
            public String images;
        }

        public static class NowUser implements Serializable {

            public String id;
            public String avatar;
            public String avatar_thumb;
            public String user_nicename;
        }

        public static class NowGame implements Serializable{

            public String id;
            public String room_id;
            public String user_id;
            public String coin;
            public String name;
            public String usetime;
            /**
             * ctime, gametime and gametimeye are longs here, while StartGameBean keeps ctime and
             * gametime as Strings.
             */
            public long ctime;
            public long gametime;
            public long gametimeye;
            public String success;
            public String img;
            public String coin_sys_give;
            public String totals ; 
            public String status;
            public String video;
        }
    }
}
