package com.dorrevik.f;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Dorrevik channel SDK's device helpers that PluginUpdateUrl reads (see
 * com.dorrevik.Dorrevik).
 */
public class f {

    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The channel id from the app's dorrevik_channel_id meta-data.
     */
    public static String c(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("dorrevik_channel_id"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The plugin version code stored on the device, 0 when none is.
     */
    public static int d(Context context) {
        return context.getSharedPreferences("dorrevik", Context.MODE_PRIVATE).getInt("plugin_version_code", 0);
    }

    public static String e(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * MD5 of the UTF-8 bytes, lower-case hex.
     */
    public static String a(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
