/* Stand-in for JPush (cn.jpush.android): a plain stand-in, see README "stubs". */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

/** No push server here: init only makes this install's registration id (random, kept in SharedPreferences). */
public class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean sDebug;

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (sDebug) {
            Log.d(TAG, "init, registration id " + id);
        }
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = preferences.getString("registration_id", null);
        // The id is made locally from 9 random bytes; real JPush gets it from its server and
        // returns empty until registered.
        if (id == null) {
            byte[] bytes = new byte[9];
            new SecureRandom().nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b));
            }
            id = builder.toString();
            preferences.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
