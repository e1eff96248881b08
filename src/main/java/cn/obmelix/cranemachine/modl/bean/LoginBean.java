/*
 * Holds a status, a code, a msg, a data string, a stepStatus and a nested UserDataBean of member
 * fields. All fields are private and are reached through plain getters and setters. These store
 * and return values unchanged with no checks, so null and out-of-range values pass straight
 * through. On the outer class only status and user_data have accessors.
 */
package cn.obmelix.cranemachine.modl.bean;

public class LoginBean {
    private int status;
    private int code;
    private String msg;
    /**
     * user_data starts as null, so getUser_data can return null and callers must check before
     * reading profile fields.
     */
    private UserDataBean user_data;
    /**
     * data is a plain String, not a nested bean, so any structure inside it is not parsed by this
     * class.
     */
    private String data;
    private int stepStatus;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public void setUser_data(UserDataBean user_data) {
        this.user_data = user_data;
    }

    /**
     * UserDataBean groups the member fields. id is an int that reads 0 when never set, and mem_id
     * is a separate String field.
     */
    public static class UserDataBean {

        private int id;
        private String mem_id;
        private String mem_username;
        private String mem_name;
        private String mem_fullname;
        private String mem_image;
        /**
         * mem_sex, mem_balance and mem_vip are ints defaulting to 0, so an unset value cannot be
         * told apart from a real zero.
         */
        private int mem_sex;
        /**
         * mem_age and mem_intrgral are Strings rather than numbers, so callers must parse them and
         * handle null or non-numeric text themselves.
         */
        private String mem_age;
        private String mem_telphone;
        private String mem_email;
        private int mem_balance;
        private String mem_intrgral;
        private int mem_vip;
        /**
         * mem_type, mem_time, mem_role, mem_home and inv_id are typed Object. Their getters return
         * whatever was stored, so callers must check the runtime type with instanceof before
         * casting, or risk a ClassCastException.
         */
        private Object mem_type;
        private Object mem_time;
        private Object mem_role;
        private Object mem_home;
        private String mem_code;
        private Object inv_id;
        private String mem_openid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMem_id() {
            return mem_id;
        }

        public void setMem_id(String mem_id) {
            this.mem_id = mem_id;
        }

        public String getMem_username() {
            return mem_username;
        }

        public void setMem_username(String mem_username) {
            this.mem_username = mem_username;
        }

        public String getMem_name() {
            return mem_name;
        }

        public void setMem_name(String mem_name) {
            this.mem_name = mem_name;
        }

        public String getMem_fullname() {
            return mem_fullname;
        }

        public void setMem_fullname(String mem_fullname) {
            this.mem_fullname = mem_fullname;
        }

        public String getMem_image() {
            return mem_image;
        }

        public void setMem_image(String mem_image) {
            this.mem_image = mem_image;
        }

        public int getMem_sex() {
            return mem_sex;
        }

        public void setMem_sex(int mem_sex) {
            this.mem_sex = mem_sex;
        }

        public String getMem_age() {
            return mem_age;
        }

        public void setMem_age(String mem_age) {
            this.mem_age = mem_age;
        }

        public String getMem_telphone() {
            return mem_telphone;
        }

        public void setMem_telphone(String mem_telphone) {
            this.mem_telphone = mem_telphone;
        }

        public String getMem_email() {
            return mem_email;
        }

        public void setMem_email(String mem_email) {
            this.mem_email = mem_email;
        }

        public int getMem_balance() {
            return mem_balance;
        }

        public void setMem_balance(int mem_balance) {
            this.mem_balance = mem_balance;
        }

        public String getMem_intrgral() {
            return mem_intrgral;
        }

        public void setMem_intrgral(String mem_intrgral) {
            this.mem_intrgral = mem_intrgral;
        }

        public int getMem_vip() {
            return mem_vip;
        }

        public void setMem_vip(int mem_vip) {
            this.mem_vip = mem_vip;
        }

        /**
         * Returns the stored reference as is with no conversion, so the runtime type depends
         * entirely on what was assigned.
         */
        public Object getMem_type() {
            return mem_type;
        }

        public void setMem_type(Object mem_type) {
            this.mem_type = mem_type;
        }

        public Object getMem_time() {
            return mem_time;
        }

        public void setMem_time(Object mem_time) {
            this.mem_time = mem_time;
        }

        public Object getMem_role() {
            return mem_role;
        }

        public void setMem_role(Object mem_role) {
            this.mem_role = mem_role;
        }

        public Object getMem_home() {
            return mem_home;
        }

        public void setMem_home(Object mem_home) {
            this.mem_home = mem_home;
        }

        public String getMem_code() {
            return mem_code;
        }

        public void setMem_code(String mem_code) {
            this.mem_code = mem_code;
        }

        public Object getInv_id() {
            return inv_id;
        }

        public void setInv_id(Object inv_id) {
            this.inv_id = inv_id;
        }

        public String getMem_openid() {
            return mem_openid;
        }

        public void setMem_openid(String mem_openid) {
            this.mem_openid = mem_openid;
        }
    }
}
