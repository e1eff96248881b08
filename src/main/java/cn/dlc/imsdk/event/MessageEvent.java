package cn.dlc.imsdk.event;

import cn.dlc.imsdk.observer.MessageObserver;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one IM message listener (App registers it with TIMManager). Hands every message on to
 * the Observers (TIMElemObserver) and the MessageObservers registered here.
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    private static final MessageEvent sInstance = new MessageEvent();
    private final List<MessageObserver> mMessageObservers = new CopyOnWriteArrayList<>();

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        return sInstance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            onNewMessage(msg);
        }
        return false;
    }

    /**
     * Also used to pass on a message this app sent itself, which the IM SDK does not deliver back.
     */
    public void onNewMessage(TIMMessage msg) {
        setChanged();
        notifyObservers(msg);
        for (MessageObserver observer : mMessageObservers) {
            observer.onNewMessages(msg);
        }
    }

    public void addMessageObserver(MessageObserver observer) {
        if (observer != null && !mMessageObservers.contains(observer)) {
            mMessageObservers.add(observer);
        }
    }

    public void deleteMessageObserver(MessageObserver observer) {
        mMessageObservers.remove(observer);
    }
}
