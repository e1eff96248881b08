/*
 * Holds one reply listing addresses. Each entry is Serializable, which lets it be put in an Intent
 * or Bundle as an extra, and its name, phone and address fields can be changed in place.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery addresses.
 */
public class AdressListBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Every field is an int or a String, both serializable, so writing an entry needs nothing
     * more; a new field of a non-serializable type would make serialization throw
     * NotSerializableException.
     */
    public static class BodyBean implements Serializable {

        /**
         * address_id is an int, while the region ids below are text.
         */
        private int address_id;
        private String true_name;
        private String mob_phone;
        private String area_info;
        private String address;
        private String province_id;
        private String city_id;
        private String area_id;
        /**
         * is_default is text, so it is compared as a string, not as a boolean.
         */
        private String is_default;

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getMob_phone() {
            return mob_phone;
        }

        public void setMob_phone(String mob_phone) {
            this.mob_phone = mob_phone;
        }

        public String getArea_info() {
            return area_info;
        }

        public void setArea_info(String area_info) {
            this.area_info = area_info;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
