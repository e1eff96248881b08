package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in of the WeChat open SDK (see WXAPIFactory): the app's line to WeChat.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** The stand-in carries payment requests (PayReq) only. */
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
