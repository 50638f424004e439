/* Stand-in for Bugly (com.tencent.bugly): a plain stand-in, see README "stubs". */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/** Crash reports stay local: nothing is sent out, the setup is only logged. */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting kept local (app id " + appId + ", debug " + isDebug + ")");
    }
}
