package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

/**
 * The channel's user plugin, named by the YZX_USER_PLUGIN meta-data and created by YZXSDK.
 */
public interface YZXUserPlugin {
    /**
     * Made once by the first init through its no-argument constructor. YZXGameSDK's user calls
     * need that init to have run.
     */
    void postGiftCode(String key);

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String method);

    void logout();

    void exit();

    void switchLogin();

    void submitExtraData(YZXAnalyticsParams params);

    boolean showAccountCenter();

    void queryProducts();

    void queryAntiAddiction();

    void realNameRegister();

    void changeLanguage(String language);
}
