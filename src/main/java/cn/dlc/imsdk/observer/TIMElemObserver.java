package cn.dlc.imsdk.observer;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * Gets each IM message that MessageEvent receives, one element at a time, in order. Registered
 * with MessageEvent.addObserver.
 */
public abstract class TIMElemObserver implements Observer {
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) arg;
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                onNewTIMElem(msg, elem.getType(), elem);
            }
        }
    }

    public abstract void onNewTIMElem(TIMMessage msg, TIMElemType type, TIMElem elem);
}
