/*
 * Produces random sample content for screens that lack real data: image addresses, names and tags
 * drawn from fixed arrays, plus random price, queue length and status values. The list methods
 * repeat the single pickers, and randomWawaDetailItem fills a WawaDetailBean with a price and
 * cover. Every pick uses Math.random, so results are unseeded and differ on each call.
 */
package cn.obmelix.cranemachine.utils.helper;

import cn.obmelix.cranemachine.modl.bean.WawaDetailBean;
import cn.obmelix.cranemachine.modl.intfc.HomeItem;

import java.util.ArrayList;

public class TestData {
    private static final int HEX = 0xff;
    public static final String AVATAR_0 = "http://sc.people.com.cn/NMediaFile/2015/1016/LOCAL201510161155528954162148924.jpg";
    public static final String WAWA1 = "http://image5.tuku.cn/pic/wallpaper/qita/mengqiqigongzaibizhi/020.jpg";
    public static final String WAWA2 = "http://www.tradeduck.com/uploads/142313_13551900.jpg";
    public static final String WAWA3 = "http://img003.hc360.cn/y3/M06/D4/68/wKhQh1Vku4OEEfcdAAAAAMsboq0457.jpg";
    public static final String WAWA4 = "http://www.avanpa.com/images/201605/goods_img/100683_P_1561244210.jpg";
    public static final String WAWA5 = "http://image.suning.cn/uimg/sop/commodity/160669992649700341542900_x.jpg";
    public static final String WAWA6 = "http://img006.hc360.cn/hb/MTQ2MDk2NTgxMTE2NS0yMDA2ODA0NTY=.jpg";
    public static final String WAWA7 = "http://img008.hc360.cn/hb/MTQ1ODg2NDMyNjIwMC0zNjA2MDgyMTI=.jpg";
    public static final String WAWA8 = "http://img.bimg.126.net/photo/XjDWWtSXSWLtxKQl3RWyoA==/5778399796893483240.jpg";
    public static final String WAWA9 = "http://c2.78dm.net.cn/forum/201604/23/183733lihpakipjkczjliq.jpg";

    public static final String[] WAWA_IMAGES = new String[]{
            WAWA1, WAWA2, WAWA3, WAWA4, WAWA5, WAWA6, WAWA7, WAWA8, WAWA9,
    };
    public static final String[] NAMES = new String[]{
            "红莲骑士兽", "奥米加兽", "hello kitty", "充气娃娃", "高渊充气娃娃", "亚古兽", "肛铁加撸撸",
    };
    /**
     * With the empty entry, randomTag gives an empty tag about one time in three.
     */
    public static String[] TAGS = new String[]{"NEW", "独家", ""};

    public static String randomWawa() {
        // Math.random() is in [0.0, 1.0), so the index runs 0 to length - 1; with nine images,
        // 0.999 * 9 = 8.99 truncates to 8, the last index.
        return WAWA_IMAGES[(int) (Math.random() * WAWA_IMAGES.length)];
    }

    public static String randomName() {
        return NAMES[(int) (Math.random() * NAMES.length)];
    }

    public static String randomTag() {
        return TAGS[(int) (Math.random() * TAGS.length)];
    }

    public static int randomPrice() {
        // Ranges from 1 to 100: 1 + 0.0 * 100 = 1 and 1 + 0.9999 * 100 = 100.99, which truncates
        // to 100.
        return (int) (1 + Math.random() * 100);
    }

    public static int randomQueue() {
        // Ranges from 0 to 19, since 0.9999 * 20 = 19.998 truncates to 19.
        return (int) (Math.random() * 20);
    }

    public static int randomStatus() {
        // Picks uniformly from HomeItem.STATUS_ARRAY; an empty array would make index 0 out of
        // bounds.
        return HomeItem.STATUS_ARRAY[(int) (Math.random() * HomeItem.STATUS_ARRAY.length)];
    }

    /**
     * Names can repeat; an amount of zero or less returns an empty list.
     */
    public static ArrayList<String> randomName(int amount) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            result.add(randomName());
        }
        return result;
    }

    /**
     * Only price and cover are set; every other field is left as the constructor sets it.
     */
    public static WawaDetailBean randomWawaDetailItem() {
        WawaDetailBean bean = new WawaDetailBean();
        bean.price = randomPrice();
        bean.cover = randomWawa();
        return bean;
    }

    /**
     * Each item is drawn independently, so prices and covers can repeat; an amount of zero or less
     * returns an empty list.
     */
    public static ArrayList<WawaDetailBean> randomWawaDetailItem(int amount) {
        ArrayList<WawaDetailBean> list = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            list.add(randomWawaDetailItem());
        }
        return list;
    }
}
