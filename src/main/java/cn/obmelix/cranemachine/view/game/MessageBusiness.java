/*
 * Ties one game room to its IM group "booth_" plus the room id. joinGroup registers a message
 * observer and then joins, keeping the group conversation on success; sendTextMessage sends
 * through that conversation. Incoming text elements are decoded by MessageFactory and handed to
 * the GamePresenter, and join or leave results go to an optional GroupActionCallback. onDestroy
 * removes the observer and leaves the group, while the other lifecycle hooks do nothing.
 */
package cn.obmelix.cranemachine.view.game;

import cn.dlc.imsdk.event.MessageEvent;
import cn.dlc.imsdk.observer.MessageObserver;
import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.txim.MessageFactory;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * 游戏房间的群消息：加入、退出"booth_"+房间号的群，收发文本消息
 */
public class MessageBusiness implements GameContract.MessageBusiness {
    private String mRoomId;
    private GamePresenter mGamePresenter;
    /**
     * Optional. Every use checks it for null, so join and leave results are dropped while none is
     * set.
     */
    private GameContract.GroupActionCallback mGroupActionCallback;
    /**
     * Set only after a successful join. Until then sendTextMessage drops messages.
     */
    private TIMConversation mConversation;
    /**
     * Created once in the constructor, so the same instance is added in joinGroup and removed in
     * onDestroy.
     */
    private MessageObserver mMessageObserver;

    public MessageBusiness(String roomId, GamePresenter gamePresenter) {
        mRoomId = roomId;
        mGamePresenter = gamePresenter;
        mMessageObserver = new MessageObserver() {
            @Override
            public void onNewMessages(TIMMessage message) {
                TIMConversation conversation = message.getConversation();
                // For room 12, a group message whose peer is booth_12 or "0" passes, while one
                // from booth_13 is skipped.
                boolean isThisGroupOrZero = ("booth_" + mRoomId).equals(conversation.getPeer()) || "0".equals(conversation.getPeer());
                // 只处理非群消息，或本房间群及 "0" 会话的消息
                if (TIMConversationType.Group != conversation.getType() || isThisGroupOrZero) {
                    // Each text element of a message is handled on its own. Elements of other
                    // types, and those unzipText returns null for, are dropped.
                    for (int i = 0; i < message.getElementCount(); i++) {
                        TIMElem element = message.getElement(i);
                        if (element.getType() == TIMElemType.Text) {
                            TextMsg textMsg = MessageFactory.unzipText(element);
                            if (null != textMsg) {
                                onReceiveTextMessage(textMsg);
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public void setGroupActionCallback(GameContract.GroupActionCallback callback) {
        mGroupActionCallback = callback;
    }

    @Override
    public void joinGroup() {
        // The observer is added before the join request is sent, so messages that arrive while the
        // join is pending already reach the presenter.
        MessageEvent.getInstance().addMessageObserver(mMessageObserver);
        final String groupId = "booth_" + mRoomId;
        TXGroupMgr.getInstance().joinGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogPlus.e("加群失败,group=" + groupId + "，code=" + code + ",desc=" + desc);
                if (null != mGroupActionCallback) {
                    mGroupActionCallback.onJoinGroupFailure();
                }
            }

            @Override
            public void onSuccess() {
                // The conversation is fetched only after the join succeeds, and that is what makes
                // sendTextMessage usable.
                mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
                if (null != mGroupActionCallback) {
                    mGroupActionCallback.onJoinGroupSuccess();
                }
            }
        });
    }

    @Override
    public void quitGroup() {
        final String groupId = "booth_" + mRoomId;
        // beforeLeaveGroup runs at once, before the quit request and whatever its result.
        if (null != mGroupActionCallback) {
            mGroupActionCallback.beforeLeaveGroup();
        }
        TXGroupMgr.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogPlus.e("退群失败,group=" + groupId + "，code=" + code + ",desc=" + desc);
                if (null != mGroupActionCallback) {
                    mGroupActionCallback.onLeaveGroupFailure();
                }
            }

            @Override
            public void onSuccess() {
                if (null != mGroupActionCallback) {
                    mGroupActionCallback.onLeaveGroupSuccess();
                }
            }
        });
    }

    @Override
    public void onReceiveTextMessage(TextMsg msg) {
        mGamePresenter.onReceiveTextMessage(msg);
    }

    @Override
    public void sendTextMessage(TextMsg msg, final boolean sendMyself) {
        // Before a successful join there is no conversation, so the message is dropped with no
        // error and no toast.
        if (mConversation == null) {
            return;
        }
        TIMMessage message = MessageFactory.makeTextMessage(msg);
        mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                LogPlus.e("发送消息失败，code: " + code + " desc: " + desc);
                ToastUtil.show(App.getContext(), "发送消息失败");
            }

            @Override
            public void onSuccess(TIMMessage message) {
                if (sendMyself) {
                    // A sent message is fed back through MessageEvent, so it goes through the
                    // observer's filter and reaches the presenter like a received one.
                    MessageEvent.getInstance().onNewMessage(message);
                }
            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // The observer is removed before quitting, so no room messages reach the presenter while
        // the quit request is in flight.
        MessageEvent.getInstance().deleteMessageObserver(mMessageObserver);
        quitGroup();
    }

    /**
     * Empty implementation of every GroupActionCallback method, so a caller can override only the
     * ones it needs.
     */
    public static class BaseGroupActionCallback implements GameContract.GroupActionCallback {
        @Override
        public void beforeLeaveGroup() {
        }

        @Override
        public void onJoinGroupSuccess() {
        }

        @Override
        public void onJoinGroupFailure() {
        }

        @Override
        public void onLeaveGroupSuccess() {
        }

        @Override
        public void onLeaveGroupFailure() {
        }
    }
}
