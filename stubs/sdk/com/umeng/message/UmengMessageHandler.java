package com.umeng.message;

import android.content.Context;

/**
 * Stand-in of Umeng push (see PushAgent): what the app does with a message that arrives; the app
 * sets its own with PushAgent.setMessageHandler.
 */
public class UmengMessageHandler {
    /** A custom (pass-through) message; by default nothing is done with it. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
