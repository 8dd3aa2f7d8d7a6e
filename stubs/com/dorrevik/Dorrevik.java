/*
 * Keeps one shared instance, made on the first getInstance call. The lifecycle hooks only remember
 * the latest activity passed in, and the remaining hooks and the icon and location setters do
 * nothing. Login and exit answer from dialog buttons, so their listeners run later on a click.
 * Payment and role submission call their listener at once, before returning, with no dialog shown.
 * The paid flag lives on the shared instance, so setPaid(true) carries over to later payments
 * until it is reset.
 */
package com.dorrevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Dorrevik channel SDK, a sign-in and billing service that can't be had here.
 * Its login dialog signs in any account name it is given, its payment answers unpaid unless a
 * test's own call to setPaid(true) was made, and it keeps no accounts.
 */
public class Dorrevik {
    public static Dorrevik instance;
    private Activity activity;
    private LogoutListener logoutListener;
    private boolean paid;

    public static Dorrevik getInstance() {
        if (instance == null) {
            instance = new Dorrevik();
        }
        return instance;
    }

    /**
     * Only tests call this; no run, setting or start does.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void showDorrevikIconAfterLogined(boolean show) {
    }

    public void setInitLocation(int location) {
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
    }

    public void resume(Activity activity) {
        this.activity = activity;
    }

    public void pause() {
    }

    public void onStop(Activity activity) {
        this.activity = activity;
    }

    public void destroy() {
    }

    public void onNewIntent(Activity activity, Intent intent) {
        this.activity = activity;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
    }

    public void onRestart(Activity activity) {
        this.activity = activity;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 登录 with a name answers 2000 with that account, with no name 2001; 取消 answers 2002.
     */
    public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        new AlertDialog.Builder(activity).setTitle("账号登录").setView(account)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            listener.callback(2001, new LoginInfo(null, name, name, null));
                        } else {
                            listener.callback(2000, new LoginInfo("dl_" + name, name, name, UUID.randomUUID().toString()));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(2002, null);
                    }
                }).show();
    }

    /**
     * No money can be taken here: answers 2001 unless setPaid(true), then 2000.
     */
    public void openPaymentDialog(Activity activity, float price, String productId, String productName,
                                  String productNameForDialog, String productID, String productIDForDialog,
                                  String serverId, String serverName, String roleId, String roleName, String sign,
                                  CallbackListener<String> listener) {
        String order = productNameForDialog + " " + price + "元 " + productIDForDialog;
        if (paid) {
            listener.callback(2000, "已支付 " + order);
        } else {
            listener.callback(2001, "未支付 " + order);
        }
    }

    /**
     * 退出 answers 2000, 取消 2002.
     */
    public void openExitDialog(Activity activity, final CallbackListener<String> listener) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(2000, null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.callback(2002, null);
                    }
                }).show();
    }

    /**
     * Keeps nothing: calls back with the role data it got.
     */
    public void submitGameRoleData(String serverId, String serverName, String roleId, String roleName,
                                   long createTime, long levelUpTime, String roleLevel, int type,
                                   ResultListener listener) {
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("serverId", serverId);
        role.put("serverName", serverName);
        role.put("roleId", roleId);
        role.put("roleName", roleName);
        role.put("createTime", createTime);
        role.put("levelUpTime", levelUpTime);
        role.put("roleLevel", roleLevel);
        role.put("type", type);
        listener.onResult(role);
    }
}
