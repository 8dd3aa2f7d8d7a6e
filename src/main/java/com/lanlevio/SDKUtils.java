/*
 * Keeps one lazily created instance that forwards account switching and role data to YZXSDK.
 * login, logout, pay and exit are empty, and getActivity returns the activity YZXSDK currently
 * holds.
 */
package com.lanlevio;

import android.app.Activity;

import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;

public class SDKUtils {
    public static SDKUtils instance;


    /**
     * The second null check, made under the class lock, keeps two first callers from both creating
     * an instance.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {

        return YZXSDK.getInstance().getActivity();

    }

    public void init() {
        // The registered proxy overrides only onCreate, and that override does nothing.
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onCreate() {
            }
        });
    }

    public void login() {
    }

    public void logout() {
    }

    public void switchAccount() {
        YZXSDK.getInstance().onSwitchAccount();
    }

    public void pay(YZXPayParams params) {

    }

    public void exit() {
    }

    public void submit(YZXAnalyticsParams params) {
        YZXSDK.getInstance().submitInfo(params);
    }
}
