package com.tencent.imsdk;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): the answer to a call that returns
 * nothing.
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
