/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Groups: creation, members' roles and mutes. */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    /** The logged-in user creates the group and owns it; returns its id (a number, as rooms are numbered). */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        if (IMStore.loggedOut(callback)) return;
        String id = info.getGroupID();
        if (id != null && IMStore.groups.containsKey(id)) {
            IMStore.fail(callback, IMStore.ERR_GROUP_ID_IN_USE, "group id in use: " + id);
            return;
        }
        if (id == null) {
            int n = 100000 + IMStore.groups.size();
            while (IMStore.groups.containsKey(String.valueOf(n))) n++;
            id = String.valueOf(n);
        }
        IMStore.Group g = new IMStore.Group(id, info.getGroupName() == null ? id : info.getGroupName(), IMStore.me);
        g.roles.put(IMStore.me, V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER);
        if (memberList != null) {
            for (V2TIMCreateGroupMemberInfo m : memberList) g.roles.putIfAbsent(m.getUserID(), V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        }
        IMStore.groups.put(id, g);
        IMStore.ok(callback, id);
    }

    /**
     * Only the owner sets roles (in a group it owns). The user is made a member if not one: radio
     * listeners never join the room's IM group in this app.
     */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        if (IMStore.loggedOut(callback)) return;
        IMStore.Group g = IMStore.group(groupID, callback);
        if (g == null) return;
        if (g.owner != null && !g.owner.equals(IMStore.me)) {
            IMStore.fail(callback, IMStore.ERR_NO_PERMISSION, "only the owner sets roles");
            return;
        }
        IMStore.join(g, userID);
        g.roles.put(userID, role);
        IMStore.ok(callback);
    }

    /** Mutes the user for the given seconds (0 lifts the mute); the owner and admins may. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        if (IMStore.loggedOut(callback)) return;
        IMStore.Group g = IMStore.group(groupID, callback);
        if (g == null) return;
        if (g.owner != null && g.role(IMStore.me) < V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            IMStore.fail(callback, IMStore.ERR_NO_PERMISSION, "only the owner and admins mute");
            return;
        }
        if (seconds > 0) g.mutedUntil.put(userID, System.currentTimeMillis() + seconds * 1000L);
        else g.mutedUntil.remove(userID);
        IMStore.ok(callback);
    }

    /** All members, in one page. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        if (IMStore.loggedOut(callback)) return;
        IMStore.Group g = IMStore.groups.get(groupID);
        if (g == null) {
            IMStore.fail(callback, IMStore.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            return;
        }
        List<V2TIMGroupMemberInfo> list = new ArrayList<>();
        for (String uid : g.roles.keySet()) list.add(new V2TIMGroupMemberInfo(uid));
        IMStore.ok(callback, new V2TIMGroupMemberInfoResult(list));
    }
}
