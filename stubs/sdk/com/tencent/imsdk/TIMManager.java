package com.tencent.imsdk;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in of the Tencent IM SDK, in process (the real SDK needs its native library and
 * Tencent's servers). Each TIMManager is one IM client, as on one phone, with the user logged in
 * on it; getInstance() is the app's. The IM server's side is kept in static fields: the clients
 * (here) and the members of each group (TIMGroupManager). A message sent to a group reaches the
 * listeners of every other client whose user is a member. Answers come at once, on the calling
 * thread. A test plays another user with another client (new TIMManager()), and may make it the
 * current one with setInstance so that the app's own IM code acts for that user.
 */
public class TIMManager {
    static final List<TIMManager> sClients = new CopyOnWriteArrayList<>();
    private static volatile TIMManager sInstance = new TIMManager();

    private final Set<TIMMessageListener> mListeners = new CopyOnWriteArraySet<>();
    private volatile String mLoginUser = "";

    public TIMManager() {
        sClients.add(this);
    }

    public static TIMManager getInstance() {
        return sInstance;
    }

    public static void setInstance(TIMManager manager) {
        sInstance = manager;
    }

    /** Any non-empty identifier and user signature is accepted. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            cb.onError(6017, "identifier and userSig are required");
            return;
        }
        mLoginUser = identifier;
        cb.onSuccess();
    }

    public void logout(TIMCallBack cb) {
        mLoginUser = "";
        cb.onSuccess();
    }

    /** The identifier logged in on this client, "" when none. */
    public String getLoginUser() {
        return mLoginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        mListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, type, peer);
    }

    void deliver(TIMMessage msg) {
        for (TIMMessageListener listener : mListeners) {
            listener.onNewMessages(Collections.singletonList(msg));
        }
    }
}
