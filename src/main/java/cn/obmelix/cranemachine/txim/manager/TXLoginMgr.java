package cn.obmelix.cranemachine.txim.manager;

import android.text.TextUtils;

import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.jalrilor.commonlibrary.utils.LogPlus;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import tencent.tls.platform.TLSUserInfo;

/**
 * The IM login of the app's user. The IM identifier is "user_" + user id, signed with the IM
 * signature (tim_token) the server gave at login and UserHelper keeps.
 */
public class TXLoginMgr {
    private static final TXLoginMgr sInstance = new TXLoginMgr();

    private TXLoginMgr() {
    }

    public static TXLoginMgr getInstance() {
        return sInstance;
    }

    /**
     * The account logged in to IM, or null when there is none.
     */
    public TLSUserInfo getLastUserInfo() {
        String identifier = TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(identifier)) {
            return null;
        }
        TLSUserInfo userInfo = new TLSUserInfo();
        userInfo.identifier = identifier;
        return userInfo;
    }

    public boolean needLogin() {
        return getLastUserInfo() == null;
    }

    /**
     * Logs the app's user in to IM (and into group "0") when IM is not logged in but the user is.
     */
    public void checkAutoLogin() {
        String timSig = UserHelper.get().getTimSig();
        if (needLogin() && !TextUtils.isEmpty(UserHelper.get().getId()) && !TextUtils.isEmpty(timSig)) {
            TIMManager.getInstance().login("user_" + UserHelper.get().getId(), timSig, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LogPlus.e("IM登录失败，code=" + code + "，desc=" + desc);
                }

                @Override
                public void onSuccess() {
                    TXGroupMgr.getInstance().joinGroupZero();
                }
            });
        }
    }

    public void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogPlus.e("IM退出失败，code=" + code + "，desc=" + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
