/*
 * Implements YZXUserPlugin with no channel behaviour: each user method has an empty body, and
 * isSupportMethod and showAccountCenter return false for any input. The constructor is the only
 * code here that does anything, through SDKUtils.init.
 */
package com.lanlevio;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;

/**
 * Constructing this plugin registers the activity proxy from com.lanlevio.SDKUtils as a side effect.
 */
public class ChannelGameUser implements YZXUserPlugin {
    public ChannelGameUser() {
        // Each new instance calls init again, which passes a fresh proxy to registerActivity.
        SDKUtils.getInstance().init();
    }

    @Override
    public void postGiftCode(String key) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String method) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void submitExtraData(YZXAnalyticsParams params) {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }


    @Override
    public void queryProducts() {

    }

    @Override
    public  void queryAntiAddiction() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void changeLanguage( String language) {

    }


}
