/*
 * Builds the request payloads for this app's account, address, coin, history, invitation, help and
 * search calls and passes each one to MyOkHttpClient together with an endpoint, an expected
 * response bean class and the caller's callback. Most methods build a JSON object with two
 * top-level keys: head, from Utils.healder(), and body, holding that call's own fields. They
 * serialize it and call asyncPostjs. The two upload methods instead build multipart forms whose
 * head[...] and body[...] field names follow the same layout, read the token and user id from
 * UserHelper, and call asyncPost. The class has no fields, so calls share no state here and need
 * no particular order.
 */
package cn.obmelix.cranemachine.modl;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.modl.bean.AbountStopBean;
import cn.obmelix.cranemachine.modl.bean.AboutTypeBean;
import cn.obmelix.cranemachine.modl.bean.AdressListBean;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.BillBean;
import cn.obmelix.cranemachine.modl.bean.BroawsBean;
import cn.obmelix.cranemachine.modl.bean.CoinBean;
import cn.obmelix.cranemachine.modl.bean.DeleteAddBean;
import cn.obmelix.cranemachine.modl.bean.EditionBean;
import cn.obmelix.cranemachine.modl.bean.HelpeBean;
import cn.obmelix.cranemachine.modl.bean.HelpeDetialBean;
import cn.obmelix.cranemachine.modl.bean.ImgBean;
import cn.obmelix.cranemachine.modl.bean.InvitationOkBean;
import cn.obmelix.cranemachine.modl.bean.MyInvitationCodeBean;
import cn.obmelix.cranemachine.modl.bean.SearchGoodsBean;
import cn.obmelix.cranemachine.modl.bean.SearchListBean;
import cn.obmelix.cranemachine.modl.bean.UserBean;
import cn.obmelix.cranemachine.modl.bean.UserInfoBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MineNetWorkHttp {
    /**
     * The nested holder class is initialized only when get() first touches it, so the shared
     * instance is created lazily and, by the JVM's class-initialization rules, exactly once even
     * if several threads call get() at the same moment.
     */
    private static class InstanceHolder {
        private static final MineNetWorkHttp sProtocol = new MineNetWorkHttp();
    }

    /**
     * Returns that shared instance. Since the class holds no fields, one instance can serve every
     * caller without carrying state between requests.
     */
    public static MineNetWorkHttp get() {
        return MineNetWorkHttp.InstanceHolder.sProtocol;
    }


    /**
     * For nickName "Ann" the serialized payload is
     * {"head":<header>,"body":{"new_nickname":"Ann"}}. The method returns nothing itself;
     * BaseBean.class is handed on with cb as the expected response type.
     */
    public void updateNickname(String nickName, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        HttpParams params = new HttpParams();

        // The head goes in first and the call-specific fields are nested under body beside it,
        // which gives every JSON request in this class the same two-key top level.
        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("new_nickname", nickName);

            object.put("body", body);
        } catch (JSONException e) {
            // A failing put only prints the stack trace. Execution continues and the request is
            // still sent with whatever keys were set before the failure, possibly with no body key
            // at all.
            e.printStackTrace();
        }
        // toString() produces compact JSON text, and that string is what asyncPostjs receives.
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/updateNickname", rawJson, BaseBean.class, cb);
    }

    /**
     * The gender goes into the body as a JSON number, not a string: updateSex(1) sends
     * "new_gender":1.
     */
    public void updateSex(int gender, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("new_gender", gender);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/updateGender", rawJson, BaseBean.class, cb);
    }

    /**
     * avtar is sent unchanged under new_icon. Nothing here uploads or checks an image, so the
     * caller must supply the final value.
     */
    public void updateLogo(String avtar, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("new_icon", avtar);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/updateIcon", rawJson, BaseBean.class, cb);
    }


    /**
     * The body is empty, so the request content depends only on the head.
     */
    public void getAddListIndext(final MyOkHttpClient.HttpCallBack<AdressListBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Userdetail/address_detail", rawJson, AdressListBean.class, cb);
    }


    /**
     * All ten fields are strings, so is_default, the three ids and the coordinates reach the
     * server as JSON strings, e.g. "is_default":"1" rather than 1. With Android's org.json, a null
     * argument removes its key instead of sending null, so that field is simply absent.
     */
    public void addAddressList(String true_name, String area_info,
                               String province_id, String city_id,
                               String area_id, String mob_phone,
                               String address, String is_default, String latitude, String longitude, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("true_name", true_name);
            body.put("area_info", area_info);
            body.put("province_id", province_id);
            body.put("city_id", city_id);
            body.put("area_id", area_id);
            body.put("mob_phone", mob_phone);
            body.put("address", address);
            body.put("latitude", latitude);
            body.put("longitude", longitude);
            body.put("is_default", is_default);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Userdetail/add_address", rawJson, BaseBean.class, cb);
    }


    /**
     * Sends the head with an empty body; CoinBean is the expected response type.
     */
    public void getMycoin(final MyOkHttpClient.HttpCallBack<CoinBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/myFanZhenCoinDetail", rawJson, CoinBean.class, cb);
    }


    /**
     * page is written as a JSON number. No page-size key is added, unlike getBrows (limits 20) and
     * getHelpeIndex (page_count 15).
     */
    public void getMycoinBill(int page, final MyOkHttpClient.HttpCallBack<BillBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("page", page);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/myFanZhenCoinInform", rawJson, BillBean.class, cb);
    }

    /**
     * The body is the same page-only form as in getMycoinBill, posted to a different list endpoint
     * with AbountStopBean as the expected type.
     */
    public void getMyaboutShop(int page, final MyOkHttpClient.HttpCallBack<AbountStopBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("page", page);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/myConcernList", rawJson, AbountStopBean.class, cb);
    }

    /**
     * Sends the head with an empty body and expects the same AbountStopBean shape as
     * getMyaboutShop.
     */
    public void getMyaboutShopweek(int page, final MyOkHttpClient.HttpCallBack<AbountStopBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/weekConcernList", rawJson, AbountStopBean.class, cb);
    }


    /**
     * Sends the head with an empty body; the expected type is AboutTypeBean, not the
     * AbountStopBean of the two list calls above.
     */
    public void getMyaboutShopType(int page, final MyOkHttpClient.HttpCallBack<AboutTypeBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();

        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/concernBoothGroup", rawJson, AboutTypeBean.class, cb);
    }


    /**
     * The string passed as page is sent unchanged under booth_ids, so whatever format it carries
     * must already be the one the server accepts.
     */
    public void getMyaboutShopDelte(String page, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("booth_ids", page);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/delConcernBooth", rawjson, BaseBean.class, cb);
    }

    //浏览历史记录
    public void getBrows(int page, final MyOkHttpClient.HttpCallBack<BroawsBean> cb) {
        // The page size is fixed at 20 through the limits key, and page is sent beside it as a
        // JSON number.
        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("page", page);
            body.put("limits", 20);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/myBrowseRecordList", rawjson, BroawsBean.class, cb);
    }

    //删除浏览历史记录
    public void deleteBrows(String page, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {
        // The string passed as page is sent unchanged under goods_commonids, the same way
        // getMyaboutShopDelte sends its string under booth_ids.
        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("goods_commonids", page);

            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/delBrowseRecord", rawjson, BaseBean.class, cb);
    }


    //获取版本记录
    public void getEdition(final MyOkHttpClient.HttpCallBack<EditionBean> cb) {

        // Only the head and an empty body are sent; EditionBean is the expected response type.
        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Common/getVersion", rawjson, EditionBean.class, cb);
    }



    /**
     * Sends the head with an empty body to the same endpoint as getDateBrows with the same
     * response type, so the two methods build identical requests whatever string they receive.
     */
    public void getBrowsSearch(String page, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/getBrowseRecordBydate", rawjson, BaseBean.class, cb);
    }


    /**
     * Builds exactly the request that getBrowsSearch builds.
     */
    public void getDateBrows(String page, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/getBrowseRecordBydate", rawjson, BaseBean.class, cb);
    }


    /**
     * The code string is placed under the body key code; BaseBean.class is the expected response
     * type.
     */
    public void imputCode(String code, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("code", code);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/submitInvite", rawjson, BaseBean.class, cb);
    }


    /**
     * Posts only the head and an empty body; InvitationOkBean is the expected response type.
     */
    public void getInuser(String code, final MyOkHttpClient.HttpCallBack<InvitationOkBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/myInviteRecord", rawjson, InvitationOkBean.class, cb);
    }


    /**
     * Same empty-body request shape as getInuser, sent to a different endpoint with
     * MyInvitationCodeBean as the expected type.
     */
    public void getInuserCode(String code, final MyOkHttpClient.HttpCallBack<MyInvitationCodeBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawjson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/myInviteCode", rawjson, MyInvitationCodeBean.class, cb);
    }


    /**
     * Takes the same fields as addAddressList plus address_id, which identifies the entry being
     * changed. All values again go out as JSON strings.
     */
    public void updateAddressList(String address_id, String true_name, String area_info,
                                  String province_id, String city_id,
                                  String area_id, String mob_phone,
                                  String address, String is_default,
                                  String latitude, String longitude, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("address_id", address_id);
            body.put("true_name", true_name);
            body.put("area_info", area_info);
            body.put("province_id", province_id);
            body.put("city_id", city_id);
            body.put("area_id", area_id);
            body.put("mob_phone", mob_phone);
            body.put("address", address);
            body.put("is_default", is_default);
            body.put("latitude", latitude);
            body.put("longitude", longitude);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Userdetail/update_address", rawJson, BaseBean.class, cb);

    }

    /**
     * Only address_id is sent. The expected type DeleteAddBean is shared with defaultAddressList.
     */
    public void deleteAddressList(String address_id, final MyOkHttpClient.HttpCallBack<DeleteAddBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("address_id", address_id);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Userdetail/del_address", rawJson, DeleteAddBean.class, cb);
    }

    /**
     * Sends an empty body and expects UserInfoBean. getUserInfoDetial below sends the same shape
     * to a different endpoint and expects UserBean.
     */
    public void getUserInfo(final MyOkHttpClient.HttpCallBack<UserInfoBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/userIndex", rawJson, UserInfoBean.class, cb);
    }


    /**
     * Same empty-body request as getUserInfo, but with its own endpoint and UserBean as the
     * expected type.
     */
    public void getUserInfoDetial(final MyOkHttpClient.HttpCallBack<UserBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Userdetail/personal_detail", rawJson, UserBean.class, cb);
    }


    /**
     * This list pages with the key page_count fixed at 15, a different key and size from getBrows'
     * limits of 20.
     */
    public void getHelpeIndex(int page, final MyOkHttpClient.HttpCallBack<HelpeBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("page", page);
            body.put("page_count", 15);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Opinion/getQuestionList", rawJson, HelpeBean.class, cb);
    }


    /**
     * type is written as a JSON number and the other five values as strings. img is a plain string
     * field, and this method sends no file data.
     */
    public void getHelpeCreate(int type, String time, String phone, String describe, String img, String information, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("type", type);
            body.put("time", time);
            body.put("phone", phone);
            body.put("describe", describe);
            body.put("img", img);
            body.put("information", information);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Opinion/addQuestion", rawJson, BaseBean.class, cb);
    }


    public void getHelpeDetial(String re_id, final MyOkHttpClient.HttpCallBack<HelpeDetialBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The record id goes under re_id here; getHelpeContinue writes its identically named
            // argument under id instead.
            body.put("re_id", re_id);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Opinion/getReList", rawJson, HelpeDetialBean.class, cb);
    }

    public void getHelpeContinue(String re_id, String content, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The record being continued is written under the key id, not re_id, even though the
            // argument has the same name as in getHelpeDetial.
            body.put("id", re_id);
            body.put("content", content);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Opinion/addReQuestion", rawJson, BaseBean.class, cb);
    }


    /**
     * Sends only address_id, like deleteAddressList, and expects the same DeleteAddBean type.
     */
    public void defaultAddressList(String address_id, final MyOkHttpClient.HttpCallBack<DeleteAddBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("address_id", address_id);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Userdetail/set_default", rawJson, DeleteAddBean.class, cb);
    }

    /**
     * All four filter values are always written, unlike searchList, which skips type and
     * search_name when Utils.isNull flags them. Under Android's org.json, a null string here drops
     * its key.
     */
    public void searchIndex(String type, String search_name, String orderby, int page, final MyOkHttpClient.HttpCallBack<SearchGoodsBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("type", type);
            body.put("search_name", search_name);
            body.put("orderby", orderby);
            body.put("page", page);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Search/index", rawJson, SearchGoodsBean.class, cb);
    }

    /**
     * Sends an empty body and expects SearchGoodsBean, the same type searchIndex uses, so one bean
     * class covers both responses.
     */
    public void searchLike(final MyOkHttpClient.HttpCallBack<SearchGoodsBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/goods/getRecommend", rawJson, SearchGoodsBean.class, cb);
    }


    /**
     * The new number is sent under new_mobile as a string; BaseBean.class is the expected response
     * type.
     */
    public void updataPhone(String mobile, final MyOkHttpClient.HttpCallBack<BaseBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());

            JSONObject body = new JSONObject();
            body.put("new_mobile", mobile);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/userdetail/updateMobile", rawJson, BaseBean.class, cb);
    }


    /**
     * 上传后台头像图片
     *
     * @param file
     * @param cb
     */
    public void updateHeading(File file, String imgname, String filetype, final MyOkHttpClient.HttpCallBack<ImgBean> cb) {
        // A null file skips the upload and shows a toast through ToastUtil instead, so cb is not
        // handed on in that case.
        if (file != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // filetype is parsed as the part's media type, e.g. "image/png". OkHttp's
            // MediaType.parse returns null for a malformed string, and the part is then sent
            // without a content type.
            RequestBody fileBody = RequestBody.create(MediaType.parse(filetype), file);
            String filename = file.getName();
            // The token and user id are read from UserHelper at call time and written as
            // head[token] and head[uid], the form-field counterpart of the JSON head used
            // elsewhere. body[file_name] carries the literal "file", which is also the form name
            // of the file part.
            RequestBody body = builder.addFormDataPart("head[token]", UserHelper.get().getToken())
                    .addFormDataPart("head[uid]", UserHelper.get().getId())
                    .addFormDataPart("body[file_name]", "file")
                    .addFormDataPart("file", filename, fileBody)
                    .build();
            // The request actually sent is a second build of the same builder, so it holds the
            // same four parts as body.
            MultipartBody req = builder.build();
            // Uses asyncPost with the multipart body rather than asyncPostjs with a JSON string.
            MyOkHttpClient.getInstance().asyncPost("https://api.cranemachine.example/app/Common/uploadImg", req, ImgBean.class, cb);
        } else {
            ToastUtil.show(App.getContext(), "请选择文件");
        }
    }


    /**
     * 批量上传图片
     *
     * @param files
     * @param imgname
     * @param filetype
     * @param cb
     */
    public void updateHeadingfiles(List<File> files, String imgname, String filetype, final MyOkHttpClient.HttpCallBack<ImgBean> cb) {
        // A null list shows the same toast as updateHeading. An empty list passes this check and
        // sends a form with only the four fixed fields and no file parts.
        if (files != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The fixed fields follow updateHeading, except that body[file_name] is "filename",
            // the same prefix the file parts below use, and body[file_type] is sent as an empty
            // string.
            builder.setType(MultipartBody.FORM)
                    .addFormDataPart("head[token]", UserHelper.get().getToken())
                    .addFormDataPart("head[uid]", UserHelper.get().getId())
                    .addFormDataPart("body[file_name]", "filename")
                    .addFormDataPart("body[file_type]", "");

            // Each file becomes a part named by its index and keeps its own file name, so three
            // files give filename[0], filename[1] and filename[2]. All of them share the single
            // media type parsed from filetype.
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                RequestBody fileBody = RequestBody.create(MediaType.parse(filetype), file);
                builder.addFormDataPart("filename[" + i + "]", file.getName(), fileBody);
            }

            MyOkHttpClient.getInstance().asyncPost("https://api.cranemachine.example/app/Common/muchUploadImg", builder.build(), ImgBean.class, cb);
        } else {
            ToastUtil.show(App.getContext(), "请选择文件");
        }
    }

    public static void upload(String path) {

        String[] filrName = {"share.png","Screenshot_20160128-140709.png"};

        File file1 = new File("/storage/emulated/0/sc/share.png");
        File file2 = new File("/storage/emulated/0/Pictures/ScreenShots/Screenshot_20160128-140709.png");
        File[] files = new File[2];

        files[0] = file2;
        files[0] = file1;

        RequestBody fileBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
        RequestBody fileBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        RequestBody bodys[] = new RequestBody[3];

        bodys[0] = fileBody1;
        bodys[1] = fileBody2;

        Map<String, String> params = new HashMap<>();
    }


    /**
     * Unlike searchIndex, this call sends no orderby, and it expects SearchListBean rather than
     * SearchGoodsBean.
     */
    public void searchList(String type, String search_name, int page, final MyOkHttpClient.HttpCallBack<SearchListBean> cb) {

        JSONObject object = new JSONObject();
        try {
            object.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // A key is written only when Utils.isNull does not flag its value, so a flagged filter
            // is left out of the body instead of being sent. page is written in every case.
            if (!Utils.isNull(type))    body.put("type", type);
            if (!Utils.isNull(search_name)) body.put("search_name", search_name);
            body.put("page", page);
            object.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rawJson = object.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.cranemachine.example/app/Search/searchList", rawJson, SearchListBean.class, cb);
    }
}
