package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in of the WeChat open SDK (see com.tencent.mm.opensdk.openapi.WXAPIFactory): WeChat's
 * answer; errCode 0 done, -1 failed, -2 cancelled by the user.
 */
public class BaseResp {
    public int errCode;
}
