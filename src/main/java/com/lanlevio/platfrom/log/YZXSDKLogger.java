/*
 * Writes debug lines to Logcat under tag YZXSDK only while isDebug, false by default, is set.
 */
package com.lanlevio.platfrom.log;

import android.util.Log;

public class YZXSDKLogger {
    public static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            Log.d("YZXSDK", msg);
        }
    }
}
