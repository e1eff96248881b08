/*
 * Loads a province, city and district hierarchy from a bundled JSON asset and caches it for the
 * life of the process. getProvinces parses the asset on first use and stores the result in a
 * volatile static, so later calls return the same list. getProvincesUnderground starts that first
 * parse on a new thread; a later caller then finds the list ready or waits on the class lock until
 * it is. parse reads the whole asset text through getJson and builds Province, City and District
 * beans with org.json. getCities and getDistricts map a Gson object of city names to district-name
 * arrays, and getJsonReader opens the same asset as a character reader.
 */
package cn.obmelix.cranemachine.utils;

import android.content.Context;
import android.content.res.AssetManager;

import cn.obmelix.cranemachine.modl.bean.City;
import cn.obmelix.cranemachine.modl.bean.District;
import cn.obmelix.cranemachine.modl.bean.Province;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressParser {

    /**
     * Holds the parsed list once it is built; volatile, so a thread that sees it non-null also
     * sees the fully built list.
     */
    private static volatile ArrayList<Province> sProvinces = null;

    /**
     * 解析json获得省市区三级联动的地址
     * @param context 用于获取assets资源
     * @return
     */
    public static List<Province> getProvinces(Context context) {

        // Reads the volatile field once into a local, so the fast path costs a single volatile
        // read.
        ArrayList<Province> temp = sProvinces;

        if (temp == null) {
            synchronized (AddressParser.class) {
                // Checked again under the lock because another thread may have finished parsing
                // while this one waited; without this check the asset would be parsed twice.
                temp = sProvinces;
                if (temp == null) {
                    // The list is cached even when parsing stopped part way, since parse returns
                    // whatever it built; later calls do not retry.
                    temp = parse(context);
                    sProvinces = temp;
                }
            }
        }
        return temp;
    }

    /**
     * Runs getProvinces on a fresh thread and discards the result, only to fill the cache ahead of
     * time; that thread keeps a reference to the context until parsing ends.
     */
    public static  void getProvincesUnderground(final Context context){
       new Thread(new Runnable() {
           @Override
           public void run() {
               AddressParser.getProvinces(context);
           }
       }).start();
    }


    /**
     * Each top-level element is a province object with province_Id, province_Name and a citys
     * array. Each city has city_Id, city_Name and a districts array of objects with district_id
     * and district_Name. A JSONException stops the loop, and the provinces added before it are
     * returned.
     */
    private static ArrayList<Province> parse(Context context) {
        ArrayList<Province> result = new ArrayList<>();
        String json = getJson(context, "addresss.json");
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject provinceObject = jsonArray.optJSONObject(i);
                Province provinceBean = new Province();

                // 跳过编号为 32、33、34 的省份
                int province_id = provinceObject.getInt("province_Id");
                // Provinces with id 32, 33 or 34 are dropped before any of their other fields or
                // cities are read.
                if (province_id == 32
                        || province_id == 33
                        || province_id == 34
                        ) {
                    continue;
                }

                provinceBean.setProvince_Id(province_id);
                provinceBean.setName(provinceObject.getString("province_Name"));

                JSONArray cityArray = provinceObject.optJSONArray("citys");
                List<City> cityList = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObject = cityArray.optJSONObject(j);
                    City cityBean = new City();
                    cityBean.setCity_Id(cityObject.getInt("city_Id"));
                    cityBean.setName(cityObject.getString("city_Name"));
                    List<District> districtList = new ArrayList<>();
                    JSONArray areaArray = cityObject.optJSONArray("districts");
                    for (int k = 0; k < areaArray.length(); k++) {
                        JSONObject areaName = areaArray.optJSONObject(k);
                        District areaBean = new District();
                        areaBean.setDistrict_id(areaName.getInt("district_id"));
                        areaBean.setDistrict_Name(areaName.getString("district_Name"));
                        districtList.add(areaBean);
                    }
                    // The cast holds because districtList was created as an ArrayList just above;
                    // the setter takes an ArrayList.
                    cityBean.setDistricts((ArrayList<District>) districtList);
                    cityList.add(cityBean);
                }
                provinceBean.setCities((ArrayList<City>) cityList);
                result.add(provinceBean);
            }
        } catch (JSONException e) {
            // Only the stack trace is printed; the caller gets the partial list with no error
            // signal.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Treats each key of the Gson object as a city name and its value as an array of district
     * names; a value that is not an array makes getAsJsonArray throw. Cities are added in the
     * object's entry order.
     */
    private static ArrayList<City> getCities(JsonObject jsonObject) {
        ArrayList<City> cities = new ArrayList<>();
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            String name = entry.getKey();
            JsonArray jsonArray = entry.getValue().getAsJsonArray();
            ArrayList<District> districts = getDistricts(jsonArray);
            City city = new City(name, districts);
            cities.add(city);
        }
        return cities;
    }

    private static ArrayList<District> getDistricts(JsonArray jsonArray) {
        ArrayList<District> districts = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            // Each element must be a primitive; getAsString throws for an object or array element.
            String name = jsonElement.getAsString();
            District district = new District(name);
            districts.add(district);
        }
        return districts;
    }

    /**
     * Returns a buffered reader over the asset using the platform default charset, or null when
     * the asset cannot be opened; the caller must close the reader.
     */
    private static Reader getJsonReader(Context context) {
        BufferedReader bufferedReader = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open("addresss.json");
            InputStreamReader isr = new InputStreamReader(is);
            bufferedReader = new BufferedReader(isr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bufferedReader;
    }

    /**
     * 获取json字符串
     *
     * @param context  上下文对象
     * @param fileName 文件名称
     * @return String json字符串
     */
    public static String getJson(Context context, String fileName) {
        // Collects the asset bytes in 1 KB reads; the inner finally closes the stream even when a
        // read fails.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(fileName);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            try {
                byte[] bytes = new byte[1024];
                int len;
                while ((len = bis.read(bytes)) != -1) {
                    baos.write(bytes, 0, len);
                }
            } finally {
                bis.close();
            }
        } catch (IOException e) {
            // On an open or read error only the trace is printed, and the bytes read before the
            // failure are still returned.
            e.printStackTrace();
        }
        // Decodes the bytes with the platform default charset.
        return baos.toString();
    }
}
