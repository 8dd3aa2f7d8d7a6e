package com.lanlevio.platfrom.utils;

public class CheckDoubleClick {
    private static final long INTERVAL = 500;
    /**
     * Shared by every caller.
     */
    private static long lastClickTime;

    /**
     * True when called again within INTERVAL ms of the last call.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < INTERVAL;
        // Reset on every call, fast or not: calls at 1000 and 1400 ms give true, at 1000 and 1500
        // ms false.
        lastClickTime = time;
        return fast;
    }
}
