package com.tencent.imsdk;

import java.util.List;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): receives the messages that reach
 * the user logged in on a TIMManager.
 */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> list);
}
