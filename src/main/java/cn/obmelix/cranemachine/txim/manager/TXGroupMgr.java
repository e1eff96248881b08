package cn.obmelix.cranemachine.txim.manager;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

/**
 * IM groups: "0" is the group of every app user (joined after each IM login); "booth_" + room id
 * is a booth's live room.
 */
public class TXGroupMgr {
    private static final TXGroupMgr sInstance = new TXGroupMgr();
    private static final String GROUP_ZERO = "0";

    private TXGroupMgr() {
    }

    public static TXGroupMgr getInstance() {
        return sInstance;
    }

    public void joinGroup(String groupId, TIMCallBack cb) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        TIMGroupManager.getInstance().quitGroup(groupId, cb);
    }

    public void joinGroupZero() {
        joinGroup(GROUP_ZERO, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("TXGroupMgr", "加入群0失败，code=" + code + "，desc=" + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
