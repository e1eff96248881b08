package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): a message, a list of elements.
 * Sending it fills in its sender and conversation.
 */
public class TIMMessage {
    private final List<TIMElem> mElements = new ArrayList<>();
    private String mSender = "";
    private TIMConversation mConversation;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        mElements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return mElements.size();
    }

    /** null when there is no element at that index. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < mElements.size() ? mElements.get(i) : null;
    }

    public String getSender() {
        return mSender;
    }

    public TIMUserProfile getSenderProfile() {
        return new TIMUserProfile(mSender);
    }

    public TIMConversation getConversation() {
        return mConversation;
    }

    void sent(String sender, TIMConversation conversation) {
        mSender = sender;
        mConversation = conversation;
    }

    /** The copy of this sent message that reaches another client, in that client's conversation. */
    TIMMessage copyFor(TIMConversation conversation) {
        TIMMessage copy = new TIMMessage();
        copy.mElements.addAll(mElements);
        copy.sent(mSender, conversation);
        return copy;
    }
}
