package com.dorrevik.f;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the Dorrevik channel SDK's emulator check (see com.dorrevik.Dorrevik), read from Build.
 */
public class b {

    public static boolean a(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
