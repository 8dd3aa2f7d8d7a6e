package com.lanlevio.platfrom.core.plugin.pay;

/**
 * Gets the pay params back once the platform has made the order and set its id.
 */
public interface YZXPayOrderCallback {
    /**
     * Called on the main thread, and only after the order succeeded.
     */
    void order(YZXPayParams params);
}
