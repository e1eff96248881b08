package com.tencent.imsdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): joins and quits groups for the
 * user logged in on the current client. Keeps the IM server's member list of each group, with the
 * time each member joined; a group comes into being when its first member joins.
 */
public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();
    private static final Map<String, Map<String, Long>> sMembers = new ConcurrentHashMap<>();

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            cb.onError(6014, "not logged in");
            return;
        }
        sMembers.computeIfAbsent(groupId, k -> new ConcurrentHashMap<>()).putIfAbsent(user, System.currentTimeMillis() / 1000);
        cb.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            cb.onError(6014, "not logged in");
            return;
        }
        if (!isMember(groupId, user)) {
            cb.onError(10007, user + " is not a member of group " + groupId);
            return;
        }
        sMembers.get(groupId).remove(user);
        cb.onSuccess();
    }

    static boolean isMember(String groupId, String user) {
        Map<String, Long> members = sMembers.get(groupId);
        return members != null && members.containsKey(user);
    }

    /** Stand-in's server side: how many users are members of the group (0 for an unknown one). */
    public static int memberCount(String groupId) {
        Map<String, Long> members = sMembers.get(groupId);
        return members == null ? 0 : members.size();
    }

    /** Stand-in's server side: the group's members, each with the time it joined (epoch seconds). */
    public static Map<String, Long> members(String groupId) {
        return new HashMap<>(sMembers.getOrDefault(groupId, Collections.emptyMap()));
    }
}
