package com.lanlevio.platfrom.core.itf;

/**
 * Told by YZXSDK whether init gave an H5 game url.
 */
public interface H5InitCallback {
    /**
     * Called on the main thread, after the screen has got init code 41.
     */
    void initSuc();

    void noH5();
}
