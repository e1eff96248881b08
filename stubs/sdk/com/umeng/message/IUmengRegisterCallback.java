package com.umeng.message;

/**
 * Stand-in of Umeng push (see PushAgent): the answer to a registration.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
