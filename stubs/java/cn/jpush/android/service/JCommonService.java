/* Stand-in for JPush (cn.jpush.android): a plain stand-in, see README "stubs". */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** JPush's background service; with no push server it only runs and binds to nothing. */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
