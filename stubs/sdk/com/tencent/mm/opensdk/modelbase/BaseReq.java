package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in of the WeChat open SDK (see com.tencent.mm.opensdk.openapi.WXAPIFactory): a request that
 * WeChat sends to the app; the stand-in sends none.
 */
public class BaseReq {
}
