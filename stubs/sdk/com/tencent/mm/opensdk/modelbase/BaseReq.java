package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in of the WeChat open SDK (see com.tencent.mm.opensdk.openapi.WXAPIFactory): a request to
 * WeChat.
 */
public abstract class BaseReq {
}
