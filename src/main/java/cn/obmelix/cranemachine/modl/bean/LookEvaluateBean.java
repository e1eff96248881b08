/*
 * Holds a code, a message and a body list of BodyBean records. Each record carries goods data,
 * scores, text, an image list and a member name and picture. Every field is private and is reached
 * only through getters and setters that store and return values as given, with no validation or
 * copying. Lists are shared by reference: if a caller passes a list to setBody or setGeval_image
 * and later changes it, the getter returns the changed list.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class LookEvaluateBean {

    private int code;
    private String message;
    /**
     * body starts as null, so getBody returns null until something is assigned, and callers
     * iterating it must check first.
     */
    private List<BodyBean> body;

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

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * Stores the caller's list itself, so clearing or adding to that list afterwards is visible
     * through getBody.
     */
    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * BodyBean keeps geval_goodspack and goods_pack as separate Strings with independent setters,
     * so setting one never updates the other.
     */
    public static class BodyBean {

        private int geval_id;
        private int geval_goodsid;
        private String geval_goodsname;
        /**
         * geval_goodsprice is a binary double, so decimal prices are not exact; for example, 0.1 +
         * 0.2 gives 0.30000000000000004. Code that formats or sums prices should account for that.
         */
        private double geval_goodsprice;
        private int geval_goodsnum;
        private int geval_goodsweigh;
        /**
         * geval_goodsspec is typed Object, so getGeval_goodsspec returns whatever was stored, and
         * callers must check the runtime type before casting.
         */
        private Object geval_goodsspec;
        private String geval_goodsimage;
        private String geval_content;
        /**
         * The two score fields are plain ints with no range check, so their setters accept any
         * value, including negatives.
         */
        private int geval_goods_scores;
        private int geval_order_scores;
        private int buy_type;
        private String geval_goodspack;
        private String goods_pack;
        private String spe;
        /**
         * geval_addtime is kept as a String and is not parsed here, so any date arithmetic needs
         * the caller to parse it and handle null.
         */
        private String geval_addtime;
        /**
         * geval_image starts as null and getGeval_image returns it by reference, so an absent
         * image list shows up as null rather than as an empty list.
         */
        private List<String> geval_image;
        private String geval_explain;
        private String mem_name;
        private String mem_image;

        public String getMem_image() {
            return mem_image;
        }

        public void setMem_image(String mem_image) {
            this.mem_image = mem_image;
        }

        public String getMem_name() {
            return mem_name;
        }

        public void setMem_name(String mem_name) {
            this.mem_name = mem_name;
        }

        public String getGeval_explain() {
            return geval_explain;
        }

        public void setGeval_explain(String geval_explain) {
            this.geval_explain = geval_explain;
        }

        public String getGeval_addtime() {
            return geval_addtime;
        }

        public void setGeval_addtime(String geval_addtime) {
            this.geval_addtime = geval_addtime;
        }

        public int getBuy_type() {
            return buy_type;
        }

        public void setBuy_type(int buy_type) {
            this.buy_type = buy_type;
        }

        public String getGeval_goodspack() {
            return geval_goodspack;
        }

        public void setGeval_goodspack(String geval_goodspack) {
            this.geval_goodspack = geval_goodspack;
        }

        public String getGoods_pack() {
            return goods_pack;
        }

        public void setGoods_pack(String goods_pack) {
            this.goods_pack = goods_pack;
        }

        public String getSpe() {
            return spe;
        }

        public void setSpe(String spe) {
            this.spe = spe;
        }

        public int getGeval_id() {
            return geval_id;
        }

        public void setGeval_id(int geval_id) {
            this.geval_id = geval_id;
        }

        public int getGeval_goodsid() {
            return geval_goodsid;
        }

        public void setGeval_goodsid(int geval_goodsid) {
            this.geval_goodsid = geval_goodsid;
        }

        public String getGeval_goodsname() {
            return geval_goodsname;
        }

        public void setGeval_goodsname(String geval_goodsname) {
            this.geval_goodsname = geval_goodsname;
        }

        public double getGeval_goodsprice() {
            return geval_goodsprice;
        }

        public void setGeval_goodsprice(double geval_goodsprice) {
            this.geval_goodsprice = geval_goodsprice;
        }

        public int getGeval_goodsnum() {
            return geval_goodsnum;
        }

        public void setGeval_goodsnum(int geval_goodsnum) {
            this.geval_goodsnum = geval_goodsnum;
        }

        public int getGeval_goodsweigh() {
            return geval_goodsweigh;
        }

        public void setGeval_goodsweigh(int geval_goodsweigh) {
            this.geval_goodsweigh = geval_goodsweigh;
        }

        public Object getGeval_goodsspec() {
            return geval_goodsspec;
        }

        public void setGeval_goodsspec(Object geval_goodsspec) {
            this.geval_goodsspec = geval_goodsspec;
        }

        public String getGeval_goodsimage() {
            return geval_goodsimage;
        }

        public void setGeval_goodsimage(String geval_goodsimage) {
            this.geval_goodsimage = geval_goodsimage;
        }

        public int getGeval_goods_scores() {
            return geval_goods_scores;
        }

        public void setGeval_goods_scores(int geval_goods_scores) {
            this.geval_goods_scores = geval_goods_scores;
        }

        public int getGeval_order_scores() {
            return geval_order_scores;
        }

        public void setGeval_order_scores(int geval_order_scores) {
            this.geval_order_scores = geval_order_scores;
        }

        public String getGeval_content() {
            return geval_content;
        }

        public void setGeval_content(String geval_content) {
            this.geval_content = geval_content;
        }

        public List<String> getGeval_image() {
            return geval_image;
        }

        public void setGeval_image(List<String> geval_image) {
            this.geval_image = geval_image;
        }

    }
}
