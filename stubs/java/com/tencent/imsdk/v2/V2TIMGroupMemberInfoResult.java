/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

import java.util.List;

/** One page of a group's members (the stand-in gives them all in one page). */
public class V2TIMGroupMemberInfoResult {

    private final List<V2TIMGroupMemberInfo> memberInfoList;

    V2TIMGroupMemberInfoResult(List<V2TIMGroupMemberInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public List<V2TIMGroupMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }
}
