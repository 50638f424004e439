/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

/** Outcome of a call, delivered on the main thread. */
public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
