/*
 * Turns a dynamic product specification object into display text and spec beans. Each method
 * serializes the object with Gson, parses it again as a JSON object and walks its entries, so the
 * object must serialize to a JSON object. The entry values, with quotes stripped, are joined by a
 * full-width semicolon. getcolorsize and getcolorsizeqd store the text and the bean list on a cart
 * item or an order goods item, and getSpe only returns the text.
 */
package cn.obmelix.cranemachine.utils;

import cn.obmelix.cranemachine.modl.bean.CreateOrderBean;
import cn.obmelix.cranemachine.modl.bean.ShopCarBean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Jiexi  {



    public static void getcolorsize(Object s, ShopCarBean.BodyBean.CartListBean.ListBean obj) {

        List<ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean> listBeans = new ArrayList<>();
        String string = "";
        // A null value, or one whose string form is "false" or empty, leaves both the text and the
        // bean list empty, and both are still written to obj.
        if (s != null && !("" + s).equals("false") && !("" + s).equals("")) {
            Gson gson = new Gson();
//将对象转换为JSON格式数据,变量json为JSON格式数据对象。
            String json = gson.toJson(s);
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();


            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entries) {
                ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean speBean = new ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean();
                speBean.setId(entry.getKey());
                // The name keeps the JSON form of the value, so a string keeps its quotes while
                // the joined text drops them.
                speBean.setName("" + String.valueOf(entry.getValue()));
                String replace = ("" + String.valueOf(entry.getValue())).replace("\"", "");
                // A separator goes before every entry but the first. For example,
                // {"color":"red","size":"L"} gives the text "red；L" and the names "\"red\"" and
                // "\"L\"".
                if (listBeans.size() == 0) {
                    string = string + replace;
                } else {
                    string = string + "；" + replace;
                }
                listBeans.add(speBean);
            }

        }
        obj.setSpe(string);
        obj.setSpeBean(listBeans);


    }



    public static String getSpe(Object s) {
        String string = "";
        if (("" + s) != null && !("" + s).equals("false") && !("" + s).equals("")) {
            Gson gson = new Gson();
//将对象转换为JSON格式数据,变量json为JSON格式数据对象。
            String json = gson.toJson(s);
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();


            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
            // This list only shows whether a separator is needed; it is not returned.
            List<ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean> listBeans = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : entries) {
                ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean speBean = new ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean();
                speBean.setId(entry.getKey());
                speBean.setName("" + String.valueOf(entry.getValue()));
                String replace = ("" + String.valueOf(entry.getValue())).replace("\"", "");
                if (listBeans.size() == 0) {
                    string = string + replace;
                } else {
                    string = string + "；" + replace;
                }
                listBeans.add(speBean);
            }

        }
        return string;
    }



    public static void getcolorsizeqd(Object s, CreateOrderBean.BodyBean.BoothCartListBean.GoodsListBean obj) {

        List<ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean> listBeans = new ArrayList<>();
        String string = "";
        // Same conversion as getcolorsize, but it writes into an order goods item; the spec beans
        // reuse the cart item's SpeBean type.
        if (("" + s) != null && !("" + s).equals("false") && !("" + s).equals("")) {
            Gson gson = new Gson();
//将对象转换为JSON格式数据,变量json为JSON格式数据对象。
            String json = gson.toJson(s);
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();


            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entries) {
                ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean speBean = new ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean();
                speBean.setId(entry.getKey());
                speBean.setName("" + String.valueOf(entry.getValue()));
                String replace = ("" + String.valueOf(entry.getValue())).replace("\"", "");
                if (listBeans.size() == 0) {
                    string = string + replace;
                } else {
                    string = string + "；" + replace;
                }
                listBeans.add(speBean);
            }

        }
        obj.setSpe(string);
        obj.setSpeBean(listBeans);
    }


    public static void getFreight(String str, CreateOrderBean.BodyBean pa) {
    }



}
