package com.tencent.imsdk.ext.group;

/**
 * Stand-in of the Tencent IM SDK (in-process, see com.tencent.imsdk.TIMManager): the details of
 * a group; here its member count.
 */
public class TIMGroupDetailInfo {
    private final long mMemberNum;

    TIMGroupDetailInfo(long memberNum) {
        mMemberNum = memberNum;
    }

    public long getMemberNum() {
        return mMemberNum;
    }
}
