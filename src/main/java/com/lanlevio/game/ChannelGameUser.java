package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;

/**
 * Forwards the user flow to com.lanlevio.game.SDKUtils; constructing it calls init, which needs an
 * activity to already be available.
 */
public class ChannelGameUser implements YZXUserPlugin {
    public ChannelGameUser() {
        SDKUtils.getInstance().init();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {
        // Any exception from login is printed and swallowed, so it never reaches the caller.
        try {
            SDKUtils.getInstance().login();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginCustom(String method) {

    }

    @Override
    public void logout() {
        SDKUtils.getInstance().logout();
    }

    @Override
    public void exit() {
        SDKUtils.getInstance().exit();
    }

    @Override
    public void switchLogin() {
        // Switching does not log out of the channel first; it only notifies YZXSDK.
        SDKUtils.getInstance().switchAccount();
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams params) {
        // This sends role data both to YZXSDK and to the Dorrevik SDK.
        SDKUtils.getInstance().submit(params);
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void postGiftCode(String key) {
    }
    @Override
    public void changeLanguage( String language) {

    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void realNameRegister() {

    }

}
