package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in of the WeChat open SDK (see com.tencent.mm.opensdk.openapi.WXAPIFactory): WeChat's
 * answer to a request of the kind getType gives.
 */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
