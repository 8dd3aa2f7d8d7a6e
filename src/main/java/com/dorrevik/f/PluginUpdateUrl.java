/*
 * Builds the query URL for the plugin update request from device and app values kept in static
 * fields. initialize has to run first: it fills the fields with the channel id, screen size,
 * device hashes, SDK version, system info, udid, emulator flag, language and version. buildUrl
 * then joins those fields with the app id, app code and server id passed on each call. If
 * initialize has not run, buildUrl sends the field defaults, such as platform "1", emulator "0",
 * language "cn" and sdkVersion "1.0", and null for the fields with no default.
 */
package com.dorrevik.f;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

import com.dorrevik.db.DatabaseUtil;

import java.util.Locale;

/**
 * 这里是 【插件更新】统计的部分
 */

public final class PluginUpdateUrl {

    private static final Uri BASE_URI = Uri.parse("https://ngsdk.d.cn/");

    /**
     * These fields are one shared snapshot for the whole process, and each initialize call
     * overwrites every one of them except platform.
     */
    private static String channelId;
    private static String screenSize;
    private static String platform = "1";
    private static String deviceInfoHash;
    private static String oldDeviceInfoHash;
    private static String sdkVersion = "1.0";
    private static String sysInfo;
    private static String udidPath;
    private static String udid;
    private static String emulator = "0";
    private static String version = "";
    private static String language = "cn";
    private static Context appContext;

    private PluginUpdateUrl () {
    }

    public static void initialize(Context context) {
        appContext = context;
        channelId = f.c(context);
        final int screenWidth = f.a(context);
        final int screenHeight = f.b(context);
        // The two int results are joined with "x", so 1080 and 1920 give "1080x1920".
        screenSize = String.valueOf(screenWidth) + "x" + String.valueOf(screenHeight);
        deviceInfoHash = DatabaseUtil.hashDeviceInfo_v45(context);
        oldDeviceInfoHash = DatabaseUtil.hashDeviceInfo(context);
        sdkVersion = DatabaseUtil.getVersion();
        sysInfo = DatabaseUtil.getDeviceStats(context);
        udidPath = d.a(context).getAbsolutePath();
        udid = DatabaseUtil.getUdid(context, udidPath);
        boolean isEmulator = b.a(context);
        // The flag is kept as the string "1" or "0" because appendQueryParameter takes string
        // values.
        if (isEmulator) {
            emulator = "1";
        } else {
            emulator = "0";
        }
        Configuration config = appContext.getResources().getConfiguration();
        // Only the language part of the locale is kept, for example "zh", and it replaces the "cn"
        // default; the full default locale is sent separately as "local".
        language = config.locale.getLanguage();
        version = f.e(appContext);
    }

    public static String buildUrl(Context context, String appId, String appCode,
                                  String serverId) {
        // The endpoint path is appended to the fixed base on every call; the context argument is
        // used only for the package name, the package info and f.d, never for the stored fields.
        final Uri baseUri = Uri.withAppendedPath(BASE_URI, "api/common/pluginUpdate");
        final Uri.Builder builder = baseUri.buildUpon();

        builder.appendQueryParameter("version", version);
        builder.appendQueryParameter("cid", channelId);
        builder.appendQueryParameter("ss", screenSize);
        builder.appendQueryParameter("pf", platform);
        builder.appendQueryParameter("appid", appId);
        // sig is computed from appId and appCode joined by a pipe, so "1001" and "key" give the
        // input "1001|key".
        builder.appendQueryParameter("sig", f.a(appId + "|" + appCode));
        builder.appendQueryParameter("sov", sdkVersion);
        builder.appendQueryParameter("di", deviceInfoHash);
        builder.appendQueryParameter("old_di", oldDeviceInfoHash);
        builder.appendQueryParameter("sinfo", sysInfo);
        // The stored udid is never sent on its own, only inside what sdkEncrypt returns for
        // appCode, an ampersand and the udid, such as "key&" followed by the udid.
        builder.appendQueryParameter("udid",
                DatabaseUtil.sdkEncrypt(appCode + "&" + udid));
        builder.appendQueryParameter("server_id", serverId);
        builder.appendQueryParameter("emu", emulator);
        builder.appendQueryParameter("language", language);
        builder.appendQueryParameter("local", Locale.getDefault().toString());
        String pkName = context.getPackageName();
        // Stays "0" when getPackageInfo throws NameNotFoundException, so game_vcode is always
        // sent.
        String versionCode = "0";
        try {
            versionCode = "" + context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String pLocalVersionCode = "" + f.d(context);
        builder.appendQueryParameter("game_pkg_name", pkName);
        builder.appendQueryParameter("game_vcode", versionCode);
        builder.appendQueryParameter("plugin_vcode", pLocalVersionCode);
        builder.appendQueryParameter("framework_version", "1.0.1");
        // par_sig is what DatabaseUtil.a returns for twelve values in this fixed order;
        // oldDeviceInfoHash, udid and language are not among them, and the literal "1.0.1" appears
        // here and in framework_version, so changing one of the two makes them differ.
        builder.appendQueryParameter("par_sig", DatabaseUtil.a(version, channelId, screenSize, platform, appId, sdkVersion, deviceInfoHash, sysInfo, pkName, versionCode, "1.0.1", pLocalVersionCode));
        // Uri.Builder.toString gives the encoded URL with the parameters in the order they were
        // appended.
        return builder.toString();
    }

}
