package cn.dlc.imsdk.observer;

import com.tencent.imsdk.TIMMessage;

/**
 * Gets each IM message that MessageEvent receives, whole. Registered with
 * MessageEvent.addMessageObserver.
 */
public abstract class MessageObserver {
    public abstract void onNewMessages(TIMMessage message);
}
