/*
 * Checks that a text message sent by one IM user reaches another only through groups both have
 * joined, and that it arrives both as a raw TIMMessage and as a decoded TextMsg. The phone's
 * TIMManager is registered with MessageEvent as the app does it, and two observers on MessageEvent
 * collect what arrives. The second user's memberships are made through the same TXGroupMgr calls,
 * with that user's TIMManager set as the current instance meanwhile; the phone's instance is
 * restored before anything is sent.
 */
package cn.obmelix.cranemachine.txim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.dlc.imsdk.event.MessageEvent;
import cn.dlc.imsdk.observer.MessageObserver;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.txim.observer.TextMsgObserver;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Booth chat through the app's IM layers (MessageFactory, TXGroupMgr, MessageEvent) on the
 * in-process IM stand-in: this phone's user is in booth 7's group, another phone's user is in
 * booths 7 and 8; both are in group "0".
 */
public class BoothGroupChatTest {
    /**
     * Shared callback for logins, joins and logouts: any reported error fails the test at once.
     */
    private static final TIMCallBack OK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            fail(desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    @Test
    public void textMsgReachesTheOtherMembersOfItsGroupOnly() {
        final List<TextMsg> received = new ArrayList<>();
        final List<TextMsg> texts = new ArrayList<>();
        MessageObserver observer = new MessageObserver() {
            @Override
            public void onNewMessages(TIMMessage message) {
                // Decodes the first element of each arriving message with
                // MessageFactory.unzipText.
                received.add(MessageFactory.unzipText(message.getElement(0)));
            }
        };
        TextMsgObserver textObserver = new TextMsgObserver() {
            @Override
            public void onNewTextMsg(TIMMessage msg, TextMsg textMsg) {
                texts.add(textMsg);
            }
        };
        TIMManager phone = TIMManager.getInstance();
        phone.addMessageListener(MessageEvent.getInstance()); // as App does
        MessageEvent.getInstance().addMessageObserver(observer);
        MessageEvent.getInstance().addObserver(textObserver);
        TIMManager other = new TIMManager();
        try {
            phone.login("user_2", "sig2", OK);
            TXGroupMgr.getInstance().joinGroupZero();
            TXGroupMgr.getInstance().joinGroup("booth_7", OK);
            // The joins below run with other as the current instance: user_1 joins group 0,
            // booth_7 and booth_8.
            TIMManager.setInstance(other);
            other.login("user_1", "sig1", OK);
            TXGroupMgr.getInstance().joinGroupZero();
            TXGroupMgr.getInstance().joinGroup("booth_7", OK);
            TXGroupMgr.getInstance().joinGroup("booth_8", OK);
            TIMManager.setInstance(phone);

            // Three sends from user_1: booth_7 is shared with the phone's user_2, booth_8 is not,
            // and group 0 carries a block message.
            send(other, "booth_7", TextMsg.newChatText("user_1", "小王", "你好", "booth_7", ""));
            send(other, "booth_8", TextMsg.newChatText("user_1", "小王", "别处", "booth_8", ""));
            send(other, "0", new TextMsg(TextMsg.TYPE_BLOCK));

            // The phone therefore gets two messages, in send order: the booth_7 chat, then the
            // block message. The booth_8 text never arrives.
            assertEquals(2, received.size());
            assertEquals(TextMsg.TYPE_CHAT, received.get(0).type);
            assertEquals("你好", received.get(0).message);
            assertEquals(TextMsg.TYPE_BLOCK, received.get(1).type);
            // The text observer sees the same two, the second with type 16.
            assertEquals(2, texts.size());
            assertEquals(16, texts.get(1).type);
        } finally {
            // MessageEvent is a process-wide singleton, so the observers are removed and the phone
            // instance restored even when an assertion fails; otherwise later tests would still
            // see them.
            TIMManager.setInstance(phone);
            MessageEvent.getInstance().deleteMessageObserver(observer);
            MessageEvent.getInstance().deleteObserver(textObserver);
            phone.logout(OK);
            other.logout(OK);
        }
    }

    /**
     * Wraps the TextMsg in a TIMMessage with MessageFactory and sends it to the group conversation
     * of from; a send error fails the test.
     */
    private static void send(TIMManager from, String groupId, TextMsg textMsg) {
        from.getConversation(TIMConversationType.Group, groupId).sendMessage(MessageFactory.makeTextMessage(textMsg),
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        fail(desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                    }
                });
    }
}
