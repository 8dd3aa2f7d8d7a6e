package com.lanlevio.game;

import com.dorrevik.DorrevikApplication;

/**
 * Must extend DorrevikApplication so the Dorrevik SDK runs its application-level setup before
 * anything else.
 */
public class GameApplication extends DorrevikApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
