/*
 * Holds a code, a message and one BodyBean in private fields with plain getters and setters;
 * neither class validates or converts anything. BodyBean carries a flat record of ints, Strings
 * and several Object-typed fields. It implements Serializable, so it can be written with Java
 * object serialization apart from the outer BoothBean, which cannot. Every accessor returns or
 * stores the field reference unchanged, so callers share any object they pass in or read out.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;

public class BoothBean {

    /**
     * code and message are not tied to body: a body can be present whatever the code is, and
     * nothing here checks them together.
     */
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the held BodyBean itself, so edits made through it are seen by every holder of this
     * BoothBean.
     */
    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Serializable covers only what is present at runtime. The int and String fields always
     * serialize, but each Object-typed field serializes only if the value put into it is itself
     * Serializable; otherwise writing throws NotSerializableException. No serialVersionUID is
     * declared, so the JVM computes one from the class shape. Adding, removing or retyping a field
     * changes that value and makes earlier serialized instances unreadable.
     */
    public static class BodyBean implements Serializable {

        /**
         * The int ids default to 0 when never set, so a 0 cannot be told apart from a value that
         * was never assigned.
         */
        private int id;
        private int seller_id;
        private String name;
        /**
         * room_no and fac_id are Strings although most ids here are int; keep the types when
         * mapping, because text such as leading zeros survives only in a String.
         */
        private String room_no;
        private String fac_id;
        private int status;
        private int gc_id;
        private String gc_name;
        private String expand_class;
        private String introduce;
        private String small_img;
        private String small_big;
        /**
         * The three banner fields are typed Object, so they accept any value, and callers must
         * check and cast whatever they read.
         */
        private Object booth_banner_1;
        private Object booth_banner_2;
        private Object booth_banner_3;
        /**
         * user_id is an int here, while the audience beans keep user_id as a String, so copying
         * between them needs a parse or a String conversion.
         */
        private int user_id;
        /**
         * Push and pull values come in three String pairs, two video and one audio; each accessor
         * touches only its own field, so updating one of a pair leaves its partner unchanged.
         */
        private String video1_push;
        private String video1_pull;
        private String video2_push;
        private String video2_pull;
        private String audio_push;
        private String audio_pull;
        private int max_user;
        private int bgmusic_id;
        /**
         * is_show, is_recommend and booth_status are plain ints with no range check; any value,
         * negatives included, is stored as given.
         */
        private int is_show;
        /**
         * ctime is an int here but a long in the audience beans. Narrowing a long into it can
         * overflow: casting 3000000000L to int gives -1294967296.
         */
        private int ctime;
        private int device_id;
        private int beat_time;
        /**
         * follow_num and the other int counters wrap on overflow: 2147483647 + 1 becomes
         * -2147483648, so large totals need a long before any arithmetic.
         */
        private int follow_num;
        private int is_recommend;
        private int listorder;
        private int equipment_id;
        private String booth_number;
        /**
         * area_id, city_id and province_id are stored independently of area_info and
         * booth_address, so changing one never updates the others.
         */
        private int area_id;
        private int city_id;
        private int province_id;
        private String area_info;
        private String booth_address;
        private String distribution_scope;
        /**
         * Both delivery coordinates are Object rather than numbers; a caller doing arithmetic must
         * first check the runtime type and convert it.
         */
        private Object delivery_lng;
        private Object delivery_lat;
        private String business_time;
        private int booth_status;
        private int set_freight;
        private int transport_id;
        private Object roundup;

        /**
         * Each getter below returns its field directly, and each setter overwrites it with no
         * check, so a null String or Object is stored and later returned as null.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoom_no() {
            return room_no;
        }

        public void setRoom_no(String room_no) {
            this.room_no = room_no;
        }

        public String getFac_id() {
            return fac_id;
        }

        public void setFac_id(String fac_id) {
            this.fac_id = fac_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGc_id() {
            return gc_id;
        }

        public void setGc_id(int gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public String getExpand_class() {
            return expand_class;
        }

        public void setExpand_class(String expand_class) {
            this.expand_class = expand_class;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getSmall_img() {
            return small_img;
        }

        public void setSmall_img(String small_img) {
            this.small_img = small_img;
        }

        /**
         * small_big and small_img are separate fields; setting one leaves the other as it was.
         */
        public String getSmall_big() {
            return small_big;
        }

        public void setSmall_big(String small_big) {
            this.small_big = small_big;
        }

        /**
         * Returns the raw Object, whose static type says nothing about its shape, so guard with
         * instanceof before casting.
         */
        public Object getBooth_banner_1() {
            return booth_banner_1;
        }

        public void setBooth_banner_1(Object booth_banner_1) {
            this.booth_banner_1 = booth_banner_1;
        }

        public Object getBooth_banner_2() {
            return booth_banner_2;
        }

        public void setBooth_banner_2(Object booth_banner_2) {
            this.booth_banner_2 = booth_banner_2;
        }

        public Object getBooth_banner_3() {
            return booth_banner_3;
        }

        public void setBooth_banner_3(Object booth_banner_3) {
            this.booth_banner_3 = booth_banner_3;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getVideo1_push() {
            return video1_push;
        }

        public void setVideo1_push(String video1_push) {
            this.video1_push = video1_push;
        }

        public String getVideo1_pull() {
            return video1_pull;
        }

        public void setVideo1_pull(String video1_pull) {
            this.video1_pull = video1_pull;
        }

        public String getVideo2_push() {
            return video2_push;
        }

        public void setVideo2_push(String video2_push) {
            this.video2_push = video2_push;
        }

        public String getVideo2_pull() {
            return video2_pull;
        }

        public void setVideo2_pull(String video2_pull) {
            this.video2_pull = video2_pull;
        }

        public String getAudio_push() {
            return audio_push;
        }

        public void setAudio_push(String audio_push) {
            this.audio_push = audio_push;
        }

        public String getAudio_pull() {
            return audio_pull;
        }

        public void setAudio_pull(String audio_pull) {
            this.audio_pull = audio_pull;
        }

        public int getMax_user() {
            return max_user;
        }

        public void setMax_user(int max_user) {
            this.max_user = max_user;
        }

        public int getBgmusic_id() {
            return bgmusic_id;
        }

        public void setBgmusic_id(int bgmusic_id) {
            this.bgmusic_id = bgmusic_id;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getCtime() {
            return ctime;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }

        public int getDevice_id() {
            return device_id;
        }

        public void setDevice_id(int device_id) {
            this.device_id = device_id;
        }

        public int getBeat_time() {
            return beat_time;
        }

        public void setBeat_time(int beat_time) {
            this.beat_time = beat_time;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getListorder() {
            return listorder;
        }

        public void setListorder(int listorder) {
            this.listorder = listorder;
        }

        public int getEquipment_id() {
            return equipment_id;
        }

        public void setEquipment_id(int equipment_id) {
            this.equipment_id = equipment_id;
        }

        /**
         * booth_number is a String here but an Object in GoodDetialBean.BoothInfoBean, so moving a
         * value from that bean needs a cast or toString.
         */
        public String getBooth_number() {
            return booth_number;
        }

        public void setBooth_number(String booth_number) {
            this.booth_number = booth_number;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public String getArea_info() {
            return area_info;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public String getBooth_address() {
            return booth_address;
        }

        public void setBooth_address(String booth_address) {
            this.booth_address = booth_address;
        }

        public String getDistribution_scope() {
            return distribution_scope;
        }

        public void setDistribution_scope(String distribution_scope) {
            this.distribution_scope = distribution_scope;
        }

        /**
         * Returns whatever object was stored; a value that is not a Number or a numeric String
         * cannot be used as a coordinate without further handling.
         */
        public Object getDelivery_lng() {
            return delivery_lng;
        }

        public void setDelivery_lng(Object delivery_lng) {
            this.delivery_lng = delivery_lng;
        }

        public Object getDelivery_lat() {
            return delivery_lat;
        }

        public void setDelivery_lat(Object delivery_lat) {
            this.delivery_lat = delivery_lat;
        }

        /**
         * business_time is a String here but an Object in GoodDetialBean.BoothInfoBean, so
         * assigning from that bean needs a cast or a conversion.
         */
        public String getBusiness_time() {
            return business_time;
        }

        public void setBusiness_time(String business_time) {
            this.business_time = business_time;
        }

        public int getBooth_status() {
            return booth_status;
        }

        public void setBooth_status(int booth_status) {
            this.booth_status = booth_status;
        }

        public int getSet_freight() {
            return set_freight;
        }

        public void setSet_freight(int set_freight) {
            this.set_freight = set_freight;
        }

        public int getTransport_id() {
            return transport_id;
        }

        public void setTransport_id(int transport_id) {
            this.transport_id = transport_id;
        }


    }
}
