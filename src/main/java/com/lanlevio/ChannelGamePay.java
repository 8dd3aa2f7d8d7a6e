/*
 * Implements YZXPayPlugin as a no-op: pay ignores its parameters and isSupportMethod returns false
 * for every method name.
 */
package com.lanlevio;

import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;

public class ChannelGamePay implements YZXPayPlugin {


    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void pay(YZXPayParams params) {

    }
}
