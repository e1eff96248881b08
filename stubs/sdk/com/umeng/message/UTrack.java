package com.umeng.message;

/**
 * Stand-in of Umeng push (see PushAgent): holds the answer type of the alias calls.
 */
public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
