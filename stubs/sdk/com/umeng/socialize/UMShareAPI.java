package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of Umeng share's sign-in (the real one asks the WeChat app): WeChat answers on the main
 * thread with the account the system properties cranemachine.wechat.openid, .name, .avatar and
 * .gender give ("男" or "女"); without an openid, or for another platform, the sign-in is
 * cancelled.
 */
public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openid = System.getProperty("cranemachine.wechat.openid", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // action 2: getting the profile
                listener.onStart(platform);
                if (platform != SHARE_MEDIA.WEIXIN || openid.isEmpty()) {
                    listener.onCancel(platform, 2);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", openid);
                data.put("screen_name", System.getProperty("cranemachine.wechat.name", ""));
                data.put("profile_image_url", System.getProperty("cranemachine.wechat.avatar", ""));
                data.put("gender", System.getProperty("cranemachine.wechat.gender", ""));
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /** Answers come without a result screen here, so there is nothing to take in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
