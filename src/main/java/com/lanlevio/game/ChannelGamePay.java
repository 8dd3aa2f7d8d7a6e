/*
 * Pay plugin whose pay passes the params unchanged to SDKUtils.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

/**
 * Hands payments to the Dorrevik channel through SDKUtils.
 */
public class ChannelGamePay implements YZXPayPlugin {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers false for every method name.
        return false;
    }

    @Override
    public void pay(YZXPayParams params) {
        SDKUtils.getInstance().pay(params);
    }
}
