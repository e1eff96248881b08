/*
 * Keeps one in-memory UserInfo cache of the signed-in user's profile, tokens, settings and
 * location, backed by key-value preferences through PrefUtil. Most getters load lazily: they read
 * storage only while the cached field is still null (or 0 for numbers) and keep what they read, so
 * storage written elsewhere later is not picked up. Single-field savers update the cache and write
 * the matching key. The saveUserInfo overloads copy a server response into the cache, then write a
 * fixed batch of fields and zero several PreferenceUtils counters and history lists. logout resets
 * the cache and runs that same batch write.
 */
package cn.obmelix.cranemachine.utils.helper;

import android.support.annotation.NonNull;

import cn.obmelix.cranemachine.modl.bean.GetInfoBean;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.view.login.bean.LoginBean;
import cn.jalrilor.commonlibrary.utils.PrefUtil;

public class UserHelper {
    public static final int SEX_UNKNOWN = 0;
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    /**
     * Preference keys under which each cached field is persisted; changing a value orphans data
     * already stored under the old key.
     */
    private static final String ID = "id";
    private static final String SEX = "sex";
    private static final String AVATAR = "avatar";
    private static final String COIN = "coin";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String TIM_UID = "tim_uid";
    private static final String TIM_PWD = "tim_pwd";
    public static final String TIM_SIG = "tim_sig";
    private static final String SELLERID = "sellerid";
    private static final String INVIT_SWITCH = "invit_switch";
    private static final String SERVICE_SWITCH = "service_switch";
    private static final String DISCRIB = "discrib";
    private static final String BGMUSIC = "bgmusic";
    private static final String SOUND = "sound";
    private static final String DIVECETOKEN = "divecetoken";
    private static final String USERID = "userId";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_OPENID = "user_openid";

    private static final String TOKEN = "token";
    private static final String USER_NICENAME = "user_nicename";
    private static final String USER_EMAIL = "user_email";

    /**
     * Created eagerly when the class loads; get() always returns this one object, so every caller
     * shares the same cache.
     */
    private static UserHelper instance = new UserHelper();
    private UserInfo mUserInfo;

    /**
     * reset() leaves the fields null, which is what makes each lazy getter go to storage on its
     * first call.
     */
    private UserHelper() {
        mUserInfo = new UserInfo();
        mUserInfo.reset();
    }

    public static UserHelper get() {
        return instance;
    }

    /**
     * Only the body fields copied by UserInfo.updateFrom change. Fields such as sex or coin keep
     * their cached values and are re-written as they are by the batch save. When the body is null,
     * the batch write, counter reset and history clearing still run.
     */
    public void saveUserInfo(LoginBean getUserInfoBean) {
        mUserInfo.updateFrom(getUserInfoBean);
        saveUserInfoToFile();
    }

    public void saveUserInfo(GetInfoBean getInfoBean) {
        mUserInfo.updateFrom(getInfoBean);
        saveUserInfoToFile();
    }

    /**
     * Runs on every profile save as well as on logout, so a refreshed profile also zeroes the
     * counters below and clears the four history lists.
     */
    private void saveUserInfoToFile() {
        PrefUtil.getDefault().
                putString(TOKEN, mUserInfo.token).
                putString(ID, mUserInfo.id).
                putString(USER_EMAIL, mUserInfo.user_email).
                putString(USER_NICENAME, mUserInfo.user_nicename).
                putString(SEX, mUserInfo.sex).
                putInt(SELLERID, mUserInfo.sellerid).
                putString(AVATAR, mUserInfo.avatar).
                putString(BGMUSIC, mUserInfo.bgmusic).
                putString(SOUND, mUserInfo.sound).
                putString(COIN, mUserInfo.coin).
                putString(TIM_UID, mUserInfo.tim_uid).
                putString(TIM_SIG, mUserInfo.tim_token).
                commit();
        /********************初始化数量***************************/
        PreferenceUtils.putInt("numly",0);
        PreferenceUtils.putInt("numzh",0);
        PreferenceUtils.putInt("numyh",0);
        PreferenceUtils.putInt("numwl",0);
        PreferenceUtils.putInt("numcz",0);
        PreferenceUtils.putInt("goodnumm",0);
        /********************初始化历史***************************/
        PreferenceUtils.cleanHistory("booth_good");
        PreferenceUtils.cleanHistory("goods");
        PreferenceUtils.cleanHistory("location");
        PreferenceUtils.cleanHistory("booth");
    }

    /**
     * The push alias is removed with the id before reset() nulls it. reset() leaves sellerid
     * untouched, so the batch write that follows stores the current sellerid again.
     */
    public void logout() {
        PushHelper.get().removeUserAlias(mUserInfo.id);
        mUserInfo.reset();
        saveUserInfoToFile();
    }

    /**
     * 0 means not loaded, so if the stored value is also 0, storage is read again on every call.
     */
    public int getSellerid() {
        if (mUserInfo.sellerid == 0) {
            mUserInfo.sellerid = getInt(SELLERID, 0);
        }
        return mUserInfo.sellerid;
    }

    /**
     * Writes to storage and updates the cached sellerid.
     */
    public void saveSellerid(int inputCode) {
        mUserInfo.sellerid = inputCode;
        saveInt(SELLERID, inputCode);
    }

    /**
     * Unlike the other getters, this one always reads storage and overwrites the cache, returning
     * "" when no phone is stored.
     */
    public String getPhone() {
        mUserInfo.phone = getString(USER_PHONE, "");
        return mUserInfo.phone;
    }

    /**
     * A null input becomes "" in the cache, but the raw value is what goes to storage.
     */
    public void savePhone(String inputCode) {
        mUserInfo.phone = returnNotNull(inputCode);
        saveString(USER_PHONE, inputCode);
    }

    public void saveDistrict(String inputCode) {
        mUserInfo.district = returnNotNull(inputCode);
        saveString(DISCRIB, inputCode);
    }

    public void saveDivceToken(String inputCode) {
        mUserInfo.deviceToken = returnNotNull(inputCode);
        saveString(DIVECETOKEN, inputCode);
    }

    public String getDivceToken() {
        // A cached "" counts as loaded; only null triggers a read.
        if (mUserInfo.deviceToken == null) {
            mUserInfo.deviceToken = getString(DIVECETOKEN, "");
        }
        return mUserInfo.deviceToken;
    }

    public String getDistrict() {
        if (mUserInfo.district == null) {
            mUserInfo.district = getString(DISCRIB, "");
        }
        return mUserInfo.district;
    }

    public String getOpenid() {
        if (mUserInfo.men_openid == null) {
            mUserInfo.men_openid = getString(USER_OPENID, "");
        }
        return mUserInfo.men_openid;
    }

    public void saveOpenid(String openid) {
        mUserInfo.men_openid = returnNotNull(openid);
        saveString(USER_OPENID, openid);
    }

    public String getToken() {
        if (mUserInfo.token == null) {
            mUserInfo.token = getString(TOKEN, "");
        }
        return mUserInfo.token;
    }

    public String getId() {
        if (mUserInfo.id == null) {
            mUserInfo.id = getString(ID, "");
        }
        return mUserInfo.id;
    }

    /**
     * Returns the cached value, so a null url comes back as "".
     */
    public String setAvatar(String url) {
        mUserInfo.avatar = returnNotNull(url);
        saveString(AVATAR, url);
        return mUserInfo.avatar;
    }

    public String getAvatar() {
        if (mUserInfo.avatar == null) {
            mUserInfo.avatar = getString(AVATAR, "");
        }
        return mUserInfo.avatar;
    }

    public String getNickname() {
        if (mUserInfo.user_nicename == null) {
            mUserInfo.user_nicename = getString(USER_NICENAME, "");
        }
        return mUserInfo.user_nicename;
    }

    /**
     * Storage is read when the cached value is null or the literal "0".
     */
    public String getGender() {
        if (mUserInfo.sex == null || "0".equals(mUserInfo.sex)) {
            mUserInfo.sex = getString(SEX, "");
        }
        return mUserInfo.sex;
    }

    public void saveNickName(String newNickName) {
        mUserInfo.user_nicename = returnNotNull(newNickName);
        saveString(USER_NICENAME, newNickName);
    }

    /**
     * Stored without null conversion; a null cached here makes the next getGender read storage
     * again.
     */
    public void saveGender(String sex) {
        mUserInfo.sex = sex;
        saveString(SEX, mUserInfo.sex);
    }

    public void saveYinXiao(String sound) {
        mUserInfo.sound = sound;
        saveString(SOUND, mUserInfo.sound);
    }

    public void saveBgMusic(String bgmusic) {
        mUserInfo.bgmusic = bgmusic;
        saveString(BGMUSIC, mUserInfo.bgmusic);
    }

    public void saveAvatar(String url) {
        mUserInfo.avatar = returnNotNull(url);
        saveString(AVATAR, url);
    }

    public void saveToken(String token) {
        mUserInfo.token = returnNotNull(token);
        saveString(TOKEN, token);
    }

    /**
     * Writes under the "userId" key, while getId and the batch save use "id". The cached id
     * changes at once, but the value persisted under "id" is not touched by this call.
     */
    public void saveUserId(String userId) {
        mUserInfo.id = returnNotNull(userId);
        saveString(USERID, userId);
    }

    /**
     * A latitude of exactly 0 is taken as not loaded, so storage is read again on each call.
     * getLng behaves the same way.
     */
    public float getLat() {
        if (mUserInfo.lat == 0) {
            mUserInfo.lat = getFloat(LAT, 0);
        }
        return mUserInfo.lat;
    }

    public void saveLat(float lat) {
        mUserInfo.lat = lat;
        saveFloat(LAT, lat);
    }

    public float getLng() {
        if (mUserInfo.lng == 0) {
            mUserInfo.lng = getFloat(LNG, 0);
        }
        return mUserInfo.lng;
    }

    public void saveLng(float lng) {
        mUserInfo.lng = lng;
        saveFloat(LNG, lng);
    }

    public String getTimUid() {
        if (mUserInfo.tim_uid == null) {
            mUserInfo.tim_uid = getString(TIM_UID, "");
        }
        return mUserInfo.tim_uid;
    }

    public String getTimPwd() {
        if (mUserInfo.tim_pwd == null) {
            mUserInfo.tim_pwd = getString(TIM_PWD, "");
        }
        return mUserInfo.tim_pwd;
    }

    public String getTimSig() {
        if (mUserInfo.tim_token == null) {
            mUserInfo.tim_token = getString(TIM_SIG, "");
        }
        return mUserInfo.tim_token;
    }

    /**
     * Only storage is cleared; a tim_token already cached stays and is still returned by getTimSig
     * until reset() or a profile update replaces it.
     */
    public void putTimSig() {
        saveSign(TIM_SIG, "");
    }

    /**
     * Only the text "1" means enabled. A missing key yields null, which returns false and leaves
     * the field null, so the next call reads storage again. isBgmEnable, isInviteEnable and
     * isServiceEnable follow the same rule.
     */
    public boolean isSoundEnable() {
        if (mUserInfo.sound == null) {
            mUserInfo.sound = getString(SOUND, null);
        }
        return "1".equals(mUserInfo.sound);
    }

    public boolean isBgmEnable() {
        if (mUserInfo.bgmusic == null) {
            mUserInfo.bgmusic = getString(BGMUSIC, null);
        }
        return "1".equals(mUserInfo.bgmusic);
    }

    public boolean isInviteEnable() {
        if (mUserInfo.invit_switch == null) {
            mUserInfo.invit_switch = getString(INVIT_SWITCH, null);
        }
        return "1".equals(mUserInfo.invit_switch);
    }

    public void saveSwitchService(String service_switch) {
        mUserInfo.service_switch = service_switch;
        saveString(SERVICE_SWITCH, mUserInfo.service_switch);
    }

    public boolean isServiceEnable() {
        if (mUserInfo.service_switch == null) {
            mUserInfo.service_switch = getString(SERVICE_SWITCH, null);
        }
        return "1".equals(mUserInfo.service_switch);
    }

    /**
     * Keeps null out of the cache; a cached "" also stops the lazy getters from re-reading
     * storage.
     */
    @NonNull
    private static String returnNotNull(String ori) {
        return ori == null ? "" : ori;
    }

    private void saveInt(String key, int value) {
        PrefUtil.getDefault().saveInt(key, value);
    }

    private int getInt(String key, int defaultValue) {
        return PrefUtil.getDefault().getInt(key, defaultValue);
    }

    private void saveLong(String key, long value) {
        PrefUtil.getDefault().saveLong(key, value);
    }

    private long getLong(String key, long defaultValue) {
        return PrefUtil.getDefault().getLong(key, defaultValue);
    }

    private void saveFloat(String key, float value) {
        PrefUtil.getDefault().saveFloat(key, value);
    }

    private float getFloat(String key, float defaultValue) {
        return PrefUtil.getDefault().getFloat(key, defaultValue);
    }

    private void saveString(String key, String value) {
        PrefUtil.getDefault().saveString(key, value);
    }

    private void saveSign(String key, String value) {
        PrefUtil.getDefault().saveString(key, value);
    }

    private String getString(String key, String defaultValue) {
        return PrefUtil.getDefault().getString(key, defaultValue);
    }

    private void saveBoolean(String key, boolean value) {
        PrefUtil.getDefault().saveBoolean(key, value);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return PrefUtil.getDefault().getBoolean(key, defaultValue);
    }

    /**
     * Plain field holder whose private fields are read and written directly by the enclosing
     * UserHelper.
     */
    public static class UserInfo {

        private String tim_token; // 腾讯im的 token
        private String tim_uid; // 腾讯im的 账户
        private String tim_pwd;
        private String userSig;

        /**
         * Clears the login-related fields only. sellerid, district, deviceToken, phone,
         * men_openid, the two switches and language keep their values.
         */
        public void reset() {
            token = null;
            id = null;
            user_email = null;
            user_nicename = null;
            sex = null;
            avatar = null;
            bgmusic = null;
            sound = null;
            coin = null;
            lat = 0;
            lng = 0;
            tim_pwd = null;
            tim_uid = null;
            user_activation_key = null;
            input_code = null;
            is_code = null;
            tim_token = null;
        }

        private String token; // 凭证
        private String id;
        private String user_activation_key;
        private String user_email;
        private String user_nicename;
        private String sex;
        private String avatar; // 头像
        private String bgmusic; // 背景音乐是否开启 1为开启 0 为关闭
        private String is_code;
        private String sound; // 音效是否开启 1为开启 0 为关闭

        private String coin;
        private String district; // 地区
        private String input_code; // 邀请码
        private int sellerid;
        private String invit_switch;
        private String service_switch;
        private float lat;
        private float lng;
        private String deviceToken;
        private String language;
        private String phone;
        private String men_openid;
        private String latitude;
        private String longitude;

        /**
         * Prefixing with "" turns the numeric uid into decimal text, and it turns a null email or
         * image into the text "null". Name, token and tim_token are copied as they are.
         */
        public void updateFrom(LoginBean getUserInfoBean) {
            if (getUserInfoBean.getBody() != null) {
                id = "" + getUserInfoBean.getBody().getUid();
                user_email = "" + getUserInfoBean.getBody().getMem_email();
                user_nicename = getUserInfoBean.getBody().getMem_name();
                avatar = "" + getUserInfoBean.getBody().getMem_image();
                token = getUserInfoBean.getBody().getToken();
                sellerid = getUserInfoBean.body.getSellerid();
                tim_token = getUserInfoBean.body.tim_token;
            }
        }

        /**
         * Values are copied as they are, so a null field here makes its lazy getter fall back to
         * storage. When user_setting is absent, language, bgmusic and sound keep their previous
         * values.
         */
        public void updateFrom(GetInfoBean getInfoBean) {
            if (getInfoBean.data != null) {
                id = getInfoBean.data.id;
                token = getInfoBean.data.token;
                user_email = getInfoBean.data.user_email;
                user_nicename = getInfoBean.data.user_nicename;
                sex = getInfoBean.data.sex;
                avatar = getInfoBean.data.avatar;
                coin = getInfoBean.data.coin;
                user_activation_key = getInfoBean.data.user_activation_key;
                input_code = getInfoBean.data.input_code;
                is_code = getInfoBean.data.is_code;
                if (getInfoBean.data.user_setting != null) {
                    language = getInfoBean.data.user_setting.lan;
                    bgmusic = getInfoBean.data.user_setting.bgmusic;
                    sound = getInfoBean.data.user_setting.yx;
                }
            }
        }
    }
}
