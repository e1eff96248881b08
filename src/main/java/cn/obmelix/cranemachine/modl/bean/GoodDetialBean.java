/*
 * Holds a code, a message and one BodyBean for a goods detail, with private fields behind plain
 * getters and setters. BodyBean groups a goods record, a booth record and two lists, spec_info and
 * spec_list_mobile, each modelled by its own nested class. The only computed value is
 * GoodsInfoBean.unitPrice, which picks a price from a variant price string, the ifxianshi flag and
 * the stored prices. SpecInfoBean also carries a select value that starts at -1 and changes only
 * through setSelect.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class GoodDetialBean {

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
     * Returns the held BodyBean itself without copying, so edits through it affect this response
     * object.
     */
    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The two lists are kept apart, and nothing here links a SpecInfoBean to a SpecListMobileBean,
     * so any matching between them is left to the caller.
     */
    public static class BodyBean {

        private String freight_msg;
        private String pay_msg;
        private GoodsInfoBean goods_info;
        private BoothInfoBean booth_info;
        /**
         * List fields are null until set, and their getters return the list itself, so a caller
         * that edits a returned list changes this bean.
         */
        private List<SpecInfoBean> spec_info;
        private List<SpecListMobileBean> spec_list_mobile;

        public String getFreight_msg() {
            return freight_msg;
        }

        public void setFreight_msg(String freight_msg) {
            this.freight_msg = freight_msg;
        }

        public String getPay_msg() {
            return pay_msg;
        }

        public void setPay_msg(String pay_msg) {
            this.pay_msg = pay_msg;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(GoodsInfoBean goods_info) {
            this.goods_info = goods_info;
        }

        public BoothInfoBean getBooth_info() {
            return booth_info;
        }

        public void setBooth_info(BoothInfoBean booth_info) {
            this.booth_info = booth_info;
        }

        public List<SpecInfoBean> getSpec_info() {
            return spec_info;
        }

        public void setSpec_info(List<SpecInfoBean> spec_info) {
            this.spec_info = spec_info;
        }

        public List<SpecListMobileBean> getSpec_list_mobile() {
            return spec_list_mobile;
        }

        public void setSpec_list_mobile(List<SpecListMobileBean> spec_list_mobile) {
            this.spec_list_mobile = spec_list_mobile;
        }

        /**
         * Prices mix types: discount_price is a double, while goods_price and goods_marketprice
         * are Strings, which is why unitPrice parses goods_price but returns discount_price as is.
         */
        public static class GoodsInfoBean {

            private int booth_id;
            private double discount_price;
            private int goods_commonid;
            private String goods_image;
            private String goods_jingle;
            private String goods_marketprice;
            private String goods_material;
            private int goods_measuring;
            private String goods_name;
            private String goods_pack;
            private String goods_price;
            private String goods_salenum;
            /**
             * Read by unitPrice, where only the value 1 selects discount_price; 0, 2 or any other
             * value falls through to goods_price.
             */
            private int ifxianshi;
            private String origin_area;

            /**
             * goods_salenum is kept as a String, so compare or sum it only after parsing.
             */
            public String getGoods_salenum() {
                return goods_salenum;
            }

            public void setGoods_salenum(String goods_salenum) {
                this.goods_salenum = goods_salenum;
            }

            /**
             * The unit price of a line: the chosen variant's price when one is set, else the
             * discount price while the goods show a discount, else the goods price.
             */
            public double unitPrice(String variantPrice) {
                // variantPrice must not be null, because equals is called on it. A non-empty value
                // wins over both stored prices and must parse as a double: "12.5" returns 12.5
                // even when ifxianshi is 1, while text such as "abc" throws NumberFormatException.
                if (!variantPrice.equals("")) {
                    return Double.parseDouble(variantPrice);
                }
                // Reached only with an empty variant price. With ifxianshi 1 and discount_price
                // 8.0 the result is 8.0, and goods_price is never read, so it may be null on this
                // path.
                if (ifxianshi == 1) {
                    return discount_price;
                }
                // Fallback parse of the String price: goods_price "10" yields 10.0. A null
                // goods_price throws NullPointerException and non-numeric text throws
                // NumberFormatException, so it must be set whenever no variant price or discount
                // applies.
                return Double.parseDouble(goods_price);
            }

            public double getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(double discount_price) {
                this.discount_price = discount_price;
            }

            public int getIfxianshi() {
                return ifxianshi;
            }

            public void setIfxianshi(int ifxianshi) {
                this.ifxianshi = ifxianshi;
            }

            public int getGoods_measuring() {
                return goods_measuring;
            }

            public void setGoods_measuring(int goods_measuring) {
                this.goods_measuring = goods_measuring;
            }

            public String getGoods_pack() {
                return goods_pack;
            }

            public void setGoods_pack(String goods_pack) {
                this.goods_pack = goods_pack;
            }

            /**
             * The accessor is named goods_origin but reads and writes origin_area, so code
             * matching by field name sees origin_area, while code matching by accessor name sees
             * goods_origin.
             */
            public String getGoods_origin() {
                return origin_area;
            }

            public void setGoods_origin(String goods_origin) {
                this.origin_area = goods_origin;
            }

            public int getGoods_commonid() {
                return goods_commonid;
            }

            public void setGoods_commonid(int goods_commonid) {
                this.goods_commonid = goods_commonid;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public String getGoods_jingle() {
                return goods_jingle;
            }

            public void setGoods_jingle(String goods_jingle) {
                this.goods_jingle = goods_jingle;
            }

            public String getGoods_marketprice() {
                return goods_marketprice;
            }

            public void setGoods_marketprice(String goods_marketprice) {
                this.goods_marketprice = goods_marketprice;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public int getBooth_id() {
                return booth_id;
            }

            public void setBooth_id(int booth_id) {
                this.booth_id = booth_id;
            }

            public String getGoods_material() {
                return goods_material;
            }

            public void setGoods_material(String goods_material) {
                this.goods_material = goods_material;
            }
        }

        /**
         * Here business_time and booth_number are typed Object, while BoothBean.BodyBean types
         * them as String, so values read here need an instanceof check before casting.
         */
        public static class BoothInfoBean {

            private String gc_name;
            private String small_img;
            private String small_big;
            private Object roundup;
            private String area_info;
            private String booth_address;
            private Object business_time;
            private Object booth_number;

            public Object getBooth_number() {
                return booth_number;
            }

            public void setBooth_number(Object booth_number) {
                this.booth_number = booth_number;
            }

            public String getGc_name() {
                return gc_name;
            }

            public void setGc_name(String gc_name) {
                this.gc_name = gc_name;
            }

            public String getSmall_img() {
                return small_img;
            }

            public void setSmall_img(String small_img) {
                this.small_img = small_img;
            }

            public String getSmall_big() {
                return small_big;
            }

            public void setSmall_big(String small_big) {
                this.small_big = small_big;
            }

            public Object getRoundup() {
                return roundup;
            }

            public void setRoundup(Object roundup) {
                this.roundup = roundup;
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

            public Object getBusiness_time() {
                return business_time;
            }

            public void setBusiness_time(Object business_time) {
                this.business_time = business_time;
            }
        }

        public static class SpecInfoBean {

            private int s_id;
            private String s_name;

            /**
             * Set to -1 for every new instance and changed only by setSelect; nothing in this
             * class checks it against the size of s_value.
             */
            private int select = -1;

            public int getSelect() {
                return select;
            }

            public void setSelect(int select) {
                this.select = select;
            }

            /**
             * An ordinary field despite being declared after the select accessors; it stays null
             * until set, so iterate it only after a null check.
             */
            private List<SValueBean> s_value;

            public int getS_id() {
                return s_id;
            }

            public void setS_id(int s_id) {
                this.s_id = s_id;
            }

            public String getS_name() {
                return s_name;
            }

            public void setS_name(String s_name) {
                this.s_name = s_name;
            }

            public List<SValueBean> getS_value() {
                return s_value;
            }

            public void setS_value(List<SValueBean> s_value) {
                this.s_value = s_value;
            }

            /**
             * Each value pairs an int id with a name and a String image reference; any of the
             * Strings stays null when never assigned.
             */
            public static class SValueBean {

                private int v_id;
                private String v_name;
                private String v_specimage;

                public int getV_id() {
                    return v_id;
                }

                public void setV_id(int v_id) {
                    this.v_id = v_id;
                }

                public String getV_name() {
                    return v_name;
                }

                public void setV_name(String v_name) {
                    this.v_name = v_name;
                }

                public String getV_specimage() {
                    return v_specimage;
                }

                public void setV_specimage(String v_specimage) {
                    this.v_specimage = v_specimage;
                }
            }
        }

        /**
         * Every price here is a String, discount_price included, although GoodsInfoBean keeps its
         * discount_price as a double. Converting between them needs Double.parseDouble or
         * String.valueOf; for example, 8.0 becomes "8.0".
         */
        public static class SpecListMobileBean {

            private String discount_price;
            private String parts_id;
            /**
             * parts_goodsid is an int while parts_id is a String, so the two ids cannot be
             * compared without converting one of them.
             */
            private int parts_goodsid;
            private String parts_goods_price;

            public String getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(String discount_price) {
                this.discount_price = discount_price;
            }

            public String getParts_id() {
                return parts_id;
            }

            public void setParts_id(String parts_id) {
                this.parts_id = parts_id;
            }

            public int getParts_goodsid() {
                return parts_goodsid;
            }

            public void setParts_goodsid(int parts_goodsid) {
                this.parts_goodsid = parts_goodsid;
            }

            public String getParts_goods_price() {
                return parts_goods_price;
            }

            public void setParts_goods_price(String parts_goods_price) {
                this.parts_goods_price = parts_goods_price;
            }
        }
    }


}
