/*
 * Manages push registration through the Umeng PushAgent: register installs a handler that
 * rebroadcasts each custom message's "type" extra and requests a device token, storing it on
 * success. Per-user flags record whether that token was uploaded, and the current user id is tied
 * to the device as an exclusive alias, with mPrevUserId remembering the last confirmed alias so
 * switching users removes the old one before adding the new. The OnIO variants run the same work
 * on RxJava's io scheduler with a fire-and-forget subscription. All state lives in one
 * process-wide instance.
 */
package cn.obmelix.cranemachine.utils.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.obmelix.cranemachine.App;
import cn.jalrilor.commonlibrary.utils.LogPlus;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PushHelper {
    private static final PushHelper sInstance = new PushHelper();
    private static final String ALIAS_TYPE = "待定";
    /**
     * Maps user id to whether that user's device token was marked uploaded; only non-empty ids are
     * ever keys.
     */
    private HashMap<String, Boolean> mTokenUpdateStatus = new HashMap<>();
    private String mDeviceToken;
    /**
     * Alias last confirmed added by the push service, or null when none has been added or after a
     * confirmed removal.
     */
    private String mPrevUserId;

    private PushHelper() {
    }

    public static PushHelper get() {
        return sInstance;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        mDeviceToken = deviceToken;
    }

    /**
     * Ignored when there is no current user id, so flags are only recorded for a logged-in user.
     */
    public void setPushTokenUploaded(boolean uploadToken) {
        String userId = UserHelper.get().getId();
        if (!TextUtils.isEmpty(userId)) {
            mTokenUpdateStatus.put(userId, uploadToken);
        }
    }

    /**
     * A null id, an unknown user or no recorded entry all read as false.
     */
    public boolean isPushTokenUploaded() {
        String userId = UserHelper.get().getId();
        Boolean status = mTokenUpdateStatus.get(userId);
        return status != null ? status : false;
    }

    public void uploadDeviceTokenAndAlias() {
        uploadDeviceToken();
        uploadUserAlias();
    }

    public void uploadDeviceTokenAndAliasOnIO() {
        runOnIO(new Runnable() {
            @Override
            public void run() {
                uploadDeviceTokenAndAlias();
            }
        });
    }

    public void uploadDeviceToken() {
        if (!isPushTokenUploaded()) {
        }
    }

    /**
     * mPrevUserId is cleared only when the service reports success, whichever id was removed; on
     * failure it keeps its value.
     */
    public void removeUserAlias(final String userId) {
        PushAgent.getInstance(App.getInstance()).removeAlias(userId, ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                if (b) {
                    LogPlus.w("清除推送别名=" + userId);
                    mPrevUserId = null;
                }
            }
        });
    }

    /**
     * No-op without a user id. With no prior alias it adds the user's alias directly; with the
     * same prior alias it does nothing; with a different one it removes the old alias and adds the
     * new one only inside the removal's success callback. Example: prev "7", current "9": remove
     * "7", on success mPrevUserId becomes null, add "9", on success it becomes "9". If removing
     * "7" fails, mPrevUserId stays "7" and "9" is not added, so the next call tries again.
     */
    public void uploadUserAlias() {
        final String userId = UserHelper.get().getId();
        String prevUserId = mPrevUserId;
        if (!TextUtils.isEmpty(userId)) {
            if (prevUserId != null) {
                if (!prevUserId.equals(userId)) {
                    PushAgent.getInstance(App.getInstance()).removeAlias(prevUserId, ALIAS_TYPE, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            if (b) {
                                LogPlus.w("清除推送别名=" + mPrevUserId);
                                mPrevUserId = null;
                                PushAgent.getInstance(App.getInstance()).addExclusiveAlias(userId, ALIAS_TYPE, new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean b, String s) {
                                        if (b) {
                                            LogPlus.w("添加推送别名=" + userId);
                                            mPrevUserId = userId;
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                PushAgent.getInstance(App.getInstance()).addExclusiveAlias(userId, ALIAS_TYPE, new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        if (b) {
                            LogPlus.w("添加推送别名=" + userId);
                            mPrevUserId = userId;
                        }
                    }
                });
            }
        }
    }

    /**
     * Forgets every user's upload flag, so isPushTokenUploaded reads false for all users until set
     * again.
     */
    public void clearUploadStatus() {
        mTokenUpdateStatus.clear();
    }

    public void register(final Application application) {
        // Each pushed message's type (1 账户, 2 优惠, 3 物流) goes to the main screen's counters
        // (Main2Activity's UmAppRegister).
        PushAgent.getInstance(application).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                Intent intent = new Intent("cn.obmelix.cranemachine.app.UmAppRegister");
                // msg.extra is a map; a message without a "type" entry is still broadcast, with a
                // null extra.
                intent.putExtra("type", msg.extra.get("type"));
                context.sendBroadcast(intent);
            }
        });
        // On success the token is stored first, then uploadDeviceToken runs against the current
        // user's upload flag; failures are only logged and leave any earlier token in place.
        PushAgent.getInstance(application).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                PushHelper.get().setDeviceToken(s);
                PushHelper.get().uploadDeviceToken();
            }

            @Override
            public void onFailure(String s, String s1) {
                LogPlus.e("获取推送token失败，msg1=" + s + ",msg2=" + s1);
            }
        });
    }

    /**
     * Returns immediately; register runs later on an io scheduler thread.
     */
    public void registerOnIO(final Application application) {
        runOnIO(new Runnable() {
            @Override
            public void run() {
                register(application);
            }
        });
    }

    /**
     * The returned Disposable is dropped, so the work cannot be cancelled, and subscribe() with no
     * error consumer routes any exception thrown by the runnable to RxJavaPlugins' global error
     * handler.
     */
    private void runOnIO(Runnable runnable) {
        Completable.fromRunnable(runnable)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
