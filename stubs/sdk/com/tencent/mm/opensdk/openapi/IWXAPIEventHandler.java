package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in of the WeChat open SDK (see WXAPIFactory): gets WeChat's answer from IWXAPI.handleIntent.
 */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
