/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

/** An @-mention of a group conversation (1 @me, 2 @all, 3 both). The stand-in sends no mentions. */
public class V2TIMGroupAtInfo {

    int atType;

    public int getAtType() {
        return atType;
    }
}
