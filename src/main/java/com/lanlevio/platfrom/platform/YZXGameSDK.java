/*
 * Gives the game one eagerly built singleton whose calls go straight on: init and the lifecycle
 * hooks to YZXSDK, account and pay calls to the plugins YZXSDK built. The plugins exist only after
 * YZXSDK.init has run once, so login, logOut, swithAccount, submitExtraData, exit, showUserCenter
 * and pay throw NullPointerException if called before init.
 */
package com.lanlevio.platfrom.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;

/**
 * The game's entry to the platform: hands each call to YZXSDK or to the channel's plugins.
 */
public class YZXGameSDK {
    public static boolean DEBUG = false;
    private static final YZXGameSDK instance = new YZXGameSDK();

    public static YZXGameSDK getInstance() {
        return instance;
    }

    public void init(Activity activity, YZXInitCallback callback) {
        YZXSDK.getInstance().init(activity, callback);
    }

    public void login(Activity activity) {
        YZXSDK.getInstance().getUserPlugin().login();
    }

    public void logOut() {
        YZXSDK.getInstance().getUserPlugin().logout();
    }

    public void swithAccount(Activity activity) {
        YZXSDK.getInstance().getUserPlugin().switchLogin();
    }

    public void submitExtraData(YZXAnalyticsParams params) {
        YZXSDK.getInstance().getUserPlugin().submitExtraData(params);
    }

    public void exit() {
        YZXSDK.getInstance().getUserPlugin().exit();
    }

    public void showUserCenter() {
        YZXSDK.getInstance().getUserPlugin().showAccountCenter();
    }

    public void pay(Activity activity, YZXPayParams params) {
        // The plugin gets params as they are; for ChannelGamePay that means SDKUtils.pay with the
        // same object.
        YZXSDK.getInstance().getPayPlugin().pay(params);
    }

    /**
     * Shows the message on the current activity; its button runs the runnable.
     */
    public void showAlertDialog(String message, final Runnable runnable) {
        // Uses the activity from the last init; the dialog shows at once, and the runnable runs
        // only when the positive button is pressed, not when the dialog is dismissed another way.
        new AlertDialog.Builder(YZXSDK.getInstance().getActivity())
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        runnable.run();
                    }
                }).show();
    }

    public void onStart() {
        // Each lifecycle hook only forwards; YZXSDK passes it to its proxies in registration
        // order.
        YZXSDK.getInstance().onStart();
    }

    public void onResume() {
        YZXSDK.getInstance().onResume();
    }

    public void onPause() {
        YZXSDK.getInstance().onPause();
    }

    public void onStop() {
        YZXSDK.getInstance().onStop();
    }

    public void onRestart() {
        YZXSDK.getInstance().onRestart();
    }

    public void onDestroy() {
        YZXSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        YZXSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YZXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * No channel listens for the back key or the base context.
     */
    public void onBackPressed() {
    }

    public void attachBaseContext() {
    }
}
