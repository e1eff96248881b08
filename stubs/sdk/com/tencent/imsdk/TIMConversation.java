package com.tencent.imsdk;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): a group conversation of one
 * client. A message sent here reaches every other client whose user is a member of the group.
 */
public class TIMConversation {
    private final TIMManager mManager;
    private final TIMConversationType mType;
    private final String mPeer;

    TIMConversation(TIMManager manager, TIMConversationType type, String peer) {
        mManager = manager;
        mType = type;
        mPeer = peer;
    }

    public String getPeer() {
        return mPeer;
    }

    public TIMConversationType getType() {
        return mType;
    }

    /**
     * Receivers' listeners run inside this call, before cb.onSuccess; the SDK answers cb
     * asynchronously and delivers through its server.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String sender = mManager.getLoginUser();
        if (sender.isEmpty()) {
            cb.onError(6014, "not logged in");
            return;
        }
        if (!TIMGroupManager.isMember(mPeer, sender)) {
            cb.onError(10007, sender + " is not a member of group " + mPeer);
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMSoundElem) {
                try {
                    ((TIMSoundElem) elem).upload();
                } catch (Exception e) {
                    cb.onError(6004, "sound file: " + e);
                    return;
                }
            }
        }
        msg.sent(sender, this);
        for (TIMManager client : TIMManager.sClients) {
            if (client != mManager && TIMGroupManager.isMember(mPeer, client.getLoginUser())) {
                client.deliver(msg.copyFor(client.getConversation(mType, mPeer)));
            }
        }
        cb.onSuccess(msg);
    }
}
