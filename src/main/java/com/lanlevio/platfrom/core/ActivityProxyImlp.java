package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Receives the game screen's lifecycle from YZXSDK; a channel overrides the hooks it needs.
 */
public class ActivityProxyImlp {
    /**
     * Every hook is empty, so a subclass overrides only what it uses. YZXSDK calls onCreate once,
     * after the plugins are made.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
