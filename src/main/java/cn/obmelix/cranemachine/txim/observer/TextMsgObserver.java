/*
 * Filters incoming IM message elements down to text elements and converts each one with
 * MessageFactory.unzipText. Any non-null result is passed, along with the raw TIMMessage, to the
 * subclass's onNewTextMsg. All other element types are ignored.
 */
package cn.obmelix.cranemachine.txim.observer;

import cn.dlc.imsdk.observer.TIMElemObserver;
import cn.obmelix.cranemachine.txim.MessageFactory;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

public abstract class TextMsgObserver extends TIMElemObserver {
    @Override
    public void onNewTIMElem(TIMMessage msg, TIMElemType type, TIMElem elem) {
        if (type == TIMElemType.Text) {
            TextMsg textMsg = MessageFactory.unzipText(elem);

            // Text that unzipText cannot turn into a TextMsg comes back null and is dropped
            // without a callback.
            if (textMsg!=null) {
                onNewTextMsg(msg, textMsg);
            }
        }
    }

    public abstract void onNewTextMsg(TIMMessage msg, TextMsg textMsg);
}
