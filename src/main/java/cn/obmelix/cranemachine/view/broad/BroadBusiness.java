/*
 * Connects one room to its IM group chat. It joins and leaves the group named "booth_" plus the
 * room id, keeps only incoming messages that belong to that group, and passes decoded text or
 * downloaded voice messages to the BroadPresenter. Incoming messages reach a MessageObserver,
 * which joinGroup registers with MessageEvent. Outgoing text and voice go through the group
 * conversation, which exists only after a successful join; some types are also posted to the
 * backend through BroadProto. Join and leave results go to an optional GroupActionCallback, and
 * onDestroy unregisters everything before quitting the group.
 */
package cn.obmelix.cranemachine.view.broad;

import android.os.Environment;
import android.util.Log;

import cn.dlc.imsdk.event.MessageEvent;
import cn.dlc.imsdk.observer.MessageObserver;
import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.txim.MessageFactory;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.txim.manager.TXLoginMgr;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.File;
import java.util.List;
import java.util.UUID;

import tencent.tls.platform.TLSUserInfo;

public class BroadBusiness implements BroadContract.BroadBusiness {
    /**
     * Room id; the IM group id is built from it as "booth_" + mRoomId, so room "12" maps to group
     * "booth_12".
     */
    private String mRoomId;
    private BroadContract.GroupActionCallback mGroupActionCallback;
    /**
     * Null until joinGroup succeeds; both send methods do nothing while it is null.
     */
    private TIMConversation mConversation;
    BroadPresenter mGamePresenter;
    private final UserHelper mUserHelper;
    private String mUserId;
    /**
     * Set only when a non-empty IM signature is stored and the login manager has a last user;
     * otherwise it stays null.
     */
    private String mTxUserId;
    private final Gson mGson;
    private TIMMessageListener mTimMessageListener;

    /**
     * Builds the observer here but does not register it; joinGroup registers it with MessageEvent
     * and onDestroy removes it.
     */
    public BroadBusiness(String roomId, BroadPresenter gamePresenter) {
        mRoomId = roomId;
        mGamePresenter = gamePresenter;
        mUserHelper = UserHelper.get();
        mUserId = mUserHelper.getId();
        String timSig = UserHelper.get().getTimSig();
        if (null != timSig && !timSig.isEmpty()) {
            TXLoginMgr instance = TXLoginMgr.getInstance();
            TLSUserInfo lastUserInfo = instance.getLastUserInfo();
            if (null != lastUserInfo) {
                mTxUserId = lastUserInfo.identifier;
            }
        }

        mGson = new Gson();

        // Registered with TIMManager at construction and removed again in onDestroy.
        mTimMessageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(mTimMessageListener);
        mMessageObserver = new MessageObserver() {

            @Override
            public void onNewMessages(TIMMessage message) {
                // The element to handle depends on the count. A single element is handled as is.
                // With two elements, only element 1 goes on, because the sound branch reads
                // element 0 itself as the text part. Any other count, including zero, loops over
                // every element.
                long elementCount = message.getElementCount();
                if (elementCount == 1) {
                    TIMElem element = message.getElement(0);
                    TIMElemType type = element.getType();
                    handleReceiveMessage(message, type, element);
                } else if (elementCount == 2) {
                    // 语音消息：文本元素在前，语音元素在后
                    TIMElem element = message.getElement(1);
                    TIMElemType type = element.getType();
                    handleReceiveMessage(message, type, element);
                } else {
                    for (int i = 0; i < elementCount; i++) {
                        TIMElem element = message.getElement(i);
                        TIMElemType type = element.getType();
                        handleReceiveMessage(message, type, element);

                    }
                }
            }


        };
    }

    /**
     * Text elements are decoded and forwarded at once. Sound elements are paired with the text at
     * element 0, downloaded to a local file, and forwarded only after the download succeeds. Other
     * element types are ignored.
     */
    private void handleReceiveMessage(TIMMessage message, TIMElemType type, TIMElem element) {
        message.getSender();
        message.getSenderProfile();
        TIMConversation conversation = message.getConversation();
        LogPlus.e("收到消息" + element);

        // Group messages pass only from this room's group or from peer "0"; messages from
        // conversations that are not groups always pass the check below.
        boolean isThisGroupOrZero = ("booth_" + mRoomId).equals(conversation.getPeer()) || "0".equals(conversation.getPeer());
        // 只处理非群消息，或本机台群及 "0" 会话的消息
        if (TIMConversationType.Group != conversation.getType() || isThisGroupOrZero) {
            if (type == TIMElemType.Text) {
                TextMsg textMsg = MessageFactory.unzipText(element);
                if (null != textMsg) {
                    onReceiveTextMessage(textMsg);
                }
            } else if (type == TIMElemType.Sound) {
                // The voice message's metadata travels in the text element at index 0; if that
                // cannot be decoded, the sound is dropped and not downloaded.
                TextMsg textMsg = MessageFactory.unzipText(message.getElement(0));
                if (null != textMsg) {
                    final TIMSoundElem elem = (TIMSoundElem) element;
                    // The local name is the last path segment when the sender's path has a slash,
                    // so "rec/a1.aac" gives "a1.aac". A bare non-empty path is used as the name
                    // itself. A null or empty path gets a random UUID plus ".aac".
                    String filename;
                    if (textMsg.filePath != null && textMsg.filePath.contains("/")) {
                        String[] split = textMsg.filePath.split("/");
                        filename = split[split.length - 1];  //文件名
                    } else if (textMsg.filePath != null && !textMsg.filePath.equals("")) {
                        filename = textMsg.filePath;
                    } else {
                        filename = UUID.randomUUID().toString() + ".aac";
                    }
                    // The download goes to the recorder_audios folder under external storage,
                    // using the name chosen above.
                    final String path = Environment.getExternalStorageDirectory() + "/recorder_audios/" + filename;
                    final TextMsg finalTextMsg = textMsg;
                    elem.getSoundToFile(path, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            //获取音频失败
                            LogPlus.e("获取音频失败，code: " + i + " desc: " + s);
                        }

                        // Turns the decoded text into a voice entry with type 0x08, the duration
                        // reported by the sound element, and the local path, then hands it to the
                        // presenter; on error the message is only logged and never reaches the
                        // presenter.
                        @Override
                        public void onSuccess() {
                            //获取音频文件成功
                            finalTextMsg.type = 0x08;
                            finalTextMsg.time = elem.getDuration();
                            finalTextMsg.filePath = path;
                            onReceiveTextMessage(finalTextMsg);
                        }
                    });
                }
            }
        }
    }


    /**
     * Assigned in the constructor, registered by joinGroup, and unregistered and set to null by
     * onDestroy.
     */
    private MessageObserver mMessageObserver;

    @Override
    public void setGroupActionCallback(BroadContract.GroupActionCallback callback) {
        mGroupActionCallback = callback;
    }

    /**
     * The observer is registered before the join request is sent, and it stays registered even if
     * the join fails.
     */
    @Override
    public void joinGroup() {
        MessageEvent.getInstance().addMessageObserver(mMessageObserver);
        final String groupId = mRoomId;
        TXGroupMgr.getInstance().joinGroup("booth_" + groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogPlus.e("加群失败,group=" + groupId + "，code=" + code + "," + "desc=" + desc);
                if (null != mGroupActionCallback) {
                    mGroupActionCallback.onJoinGroupFailure();
                }
            }

            @Override
            public void onSuccess() {
                // This conversation handle is what makes sendTextMessage and sendVoiceMessage
                // active.
                mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "booth_" + groupId);
                if (null != mGroupActionCallback) {
                    mGroupActionCallback.onJoinGroupSuccess();
                }
            }
        });
    }

    /**
     * beforeLeaveGroup runs synchronously before the request is sent; the success or failure
     * callback follows asynchronously once the request completes.
     */
    @Override
    public void quitGroup() {
        final String groupId = mRoomId;
        if (null != mGroupActionCallback) {
            mGroupActionCallback.beforeLeaveGroup();
        }
        TXGroupMgr.getInstance().quitGroup("booth_" + groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogPlus.e("退群失败,group=" + groupId + "，code=" + code + "," + "desc=" + desc);

                if (null != mGroupActionCallback) {
                    mGroupActionCallback.onLeaveGroupFailure();
                }
            }

            @Override
            public void onSuccess() {
                if (null != mGroupActionCallback) {
                    mGroupActionCallback.onLeaveGroupSuccess();
                }
                LogPlus.e("退群成功,group=" + groupId);
            }
        });
    }

    /**
     * Single hand-off to the presenter, for both text messages and voice messages whose file has
     * been downloaded.
     */
    @Override
    public void onReceiveTextMessage(TextMsg textMsg) {
        mGamePresenter.onReceiveTextMessage(textMsg);
    }

    /**
     * Does nothing before joinGroup has succeeded, or when MessageFactory returns null.
     */
    @Override
    public void sendTextMessage(TextMsg textMsg, final boolean sendMyself) {
        if (mConversation != null) {
            TIMMessage msg = MessageFactory.makeTextMessage(textMsg);
            if (msg != null) {
                // Type 0x01 texts are also posted to the backend with the "booth_" prefix
                // stripped, so "booth_12" becomes "12". That result is ignored, and the IM send
                // below runs either way.
                if (textMsg.type == 0x01) {
                    BroadProto.get().sendMessgeformus(0, textMsg.booth_id.replace("booth_", ""), textMsg.message, "", null, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onFailed(int code, ErrorMsgException fe) {
                            //失败不做处理
                        }

                        @Override
                        public void onSuccess(BaseBean o) {
                        }
                    });
                }
                mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogPlus.e("发送消息失败，code: " + code + " desc: " + desc);
                        ToastUtil.show(App.getContext(), "发送消息失败,文本中可能包含敏感词汇");
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        LogPlus.e("发送消息成功");
                        // When sendMyself is true, the sent message is handed to
                        // MessageEvent.onNewMessage, the same hub the observer registered in
                        // joinGroup listens on.
                        if (sendMyself) {
                            MessageEvent.getInstance().onNewMessage(msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a two-element message, with the text metadata first and the sound second, which is
     * the layout the two-element receive case reads.
     */
    @Override
    public void sendVoiceMessage(float recordTime, String fillePath, TextMsg textMsg, final boolean sendMyself) {
        if (mConversation != null) {
            File file = new File(fillePath);
            textMsg.type = 8;
            textMsg.filePath = fillePath;
            textMsg.fileName = file.getName();
            // The duration is recordTime plus 0.5, rounded. 2.0 gives 2.5 and rounds to 3; 2.3
            // gives 2.8 and rounds to 3; 2.6 gives 3.1 and rounds to 3. For non-negative times
            // this is the whole seconds plus one.
            textMsg.time = Math.round(recordTime + 0.5);
            TIMMessage msg = MessageFactory.makeTextMessage(textMsg);
            //添加
            TIMSoundElem elem = new TIMSoundElem();          //消息元素
            elem.setPath(fillePath);                        //设置语音路径
            elem.setDuration(Math.round(recordTime + 0.5)); //设置语音时长

            // An addElement result of 0 counts as success; with any other result nothing is
            // uploaded or sent.
            if (msg.addElement(elem) == 0) {
                // Uploads the same audio file to the backend with its duration and the booth id
                // without its prefix, and ignores the result.
                if (textMsg.type == 8) {
                    //发送参数
                    BroadProto.get().sendMessgeformus(1, textMsg.booth_id.replace("booth_", ""), textMsg.message, "" + textMsg.time, file, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onFailed(int code, ErrorMsgException fe) {
                            //失败不做处理
                        }

                        @Override
                        public void onSuccess(BaseBean o) {
                        }
                    });
                }
                mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.d("VoiceMsg", "send message failed. code: " + code + " errmsg: " + desc);
                        ToastUtil.show(App.getContext(), "发送消息失败");
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        Log.e("VoiceMsg", "SendMsg ok");
                        // As with text, the sent message is passed to MessageEvent only when
                        // sendMyself is true.
                        if (sendMyself) {
                            MessageEvent.getInstance().onNewMessage(msg);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Removes the observer from MessageEvent and the listener from TIMManager first, then quits
     * the group; the leave callbacks can still arrive after this method returns.
     */
    @Override
    public void onDestroy() {
        MessageEvent.getInstance().deleteMessageObserver(mMessageObserver);
        mMessageObserver = null;
        TIMManager.getInstance().removeMessageListener(mTimMessageListener);
        quitGroup();
    }

    /**
     * Every GroupActionCallback method is a no-op here, so a caller can subclass this and override
     * only the events it needs.
     */
    public static class BaseGroupActionCallback implements BroadContract.GroupActionCallback {

        @Override
        public void onJoinGroupSuccess() {

        }

        @Override
        public void onJoinGroupFailure() {

        }

        @Override
        public void beforeLeaveGroup() {

        }

        @Override
        public void onLeaveGroupSuccess() {

        }

        @Override
        public void onLeaveGroupFailure() {

        }
    }
}
