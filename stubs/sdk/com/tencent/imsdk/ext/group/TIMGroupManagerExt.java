/*
 * Answers group-detail requests with member counts only, unlike the real SDK, which returns full
 * group details from its server.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the Tencent IM SDK (in-process, see com.tencent.imsdk.TIMManager): group details
 * with the real member counts.
 */
public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt sInstance = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return sInstance;
    }

    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            cb.onError(6014, "not logged in");
            return;
        }
        List<TIMGroupDetailInfo> infos = new ArrayList<>();
        for (String groupId : groupIds) {
            infos.add(new TIMGroupDetailInfo(TIMGroupManager.memberCount(groupId)));
        }
        cb.onSuccess(infos);
    }
}
