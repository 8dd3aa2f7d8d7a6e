package com.lanlevio.platfrom.core.plugin.pay;

/**
 * The channel's pay plugin, named by the YZX_PAY_PLUGIN meta-data and created by YZXSDK.
 */
public interface YZXPayPlugin {
    /**
     * Made once, by the first init, through its no-argument constructor.
     */
    boolean isSupportMethod(String methodName);

    void pay(YZXPayParams params);
}
