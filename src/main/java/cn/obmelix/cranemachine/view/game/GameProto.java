/*
 * Builds the request parameters for five room and player queries and sends each through the
 * inherited post, along with the bean class the answer is parsed into. Four methods send an
 * api_name; getUserDetail relies on its path alone. Page numbers are converted to strings.
 */
package cn.obmelix.cranemachine.view.game;

import cn.obmelix.cranemachine.Urlsww;
import cn.obmelix.cranemachine.base.http.WrapHttpProtocol;
import cn.obmelix.cranemachine.modl.bean.AudienceDetailBean;
import cn.obmelix.cranemachine.modl.bean.AudienceListBean;
import cn.obmelix.cranemachine.modl.bean.AudienceWawaBean;
import cn.obmelix.cranemachine.modl.bean.RoomHistoryBean;
import cn.obmelix.cranemachine.modl.bean.SystemNotificationBean;

import com.lzy.okgo.model.HttpParams;

/**
 * Lazy singleton; the only instance is built on the first get(). The claw backend's calls: form
 * posts to the Urlsww paths, answered in {code, msg, data} on the main thread.
 */
public class GameProto extends WrapHttpProtocol {

    /**
     * Private, so only InstanceHolder can create the instance.
     */
    private GameProto() {


    }

    public static GameProto get() {
        // Class initialisation of InstanceHolder yields one instance even when several threads
        // call this for the first time.
        return InstanceHolder.sProtocol;
    }

    /*
     * 房间最近抓中
     * */
    public void getRoomHistory(String roomId, Callback<RoomHistoryBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getRoomHistory");
        params.put("room_id", roomId);
        post(Urlsww.URL_ROOM, params, RoomHistoryBean.class, callback);
    }

    /*
     * 房间观众
     * */
    public void getAudienceList(String roomId, int page, Callback<AudienceListBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getAudienceList");
        params.put("room_id", roomId);
        // Sent as a decimal string without range checks, so 0 or negative pages reach the server
        // as they are.
        params.put("page", String.valueOf(page));
        post(Urlsww.PERSON_SERVICE_URL, params, AudienceListBean.class, callback);
    }

    /*
     * 玩家信息
     * */
    public void getUserDetail(String userId, Callback<AudienceDetailBean> callback) {
        HttpParams params = new HttpParams();
        // The only call without an api_name field.
        params.put("user_id", userId);
        post(Urlsww.GETINFO_URL, params, AudienceDetailBean.class, callback);
    }

    /*
     * 玩家抓中的娃娃
     * */
    public void getUserWawa(String userId, int page, Callback<AudienceWawaBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getUserWawa");
        params.put("user_id", userId);
        // Same paging rule as getAudienceList.
        params.put("page", String.valueOf(page));
        post(Urlsww.MY_CHILD_URL, params, AudienceWawaBean.class, callback);
    }

    /*
     * 当前系统通知
     * */
    public void getSystemNotification(Callback<SystemNotificationBean> callback) {
        HttpParams params = new HttpParams();
        // No ids are sent; the result does not depend on room or user.
        params.put("api_name", "getNotification");
        post(Urlsww.URL_SYSTEM_NOTIFICATION, params, SystemNotificationBean.class, callback);
    }

    /**
     * Loaded only when get() first reads sProtocol.
     */
    private static class InstanceHolder {
        private static final GameProto sProtocol = new GameProto();
    }
}
