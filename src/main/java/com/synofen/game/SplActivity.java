/*
 * A splash screen built on the SDK's splash base class that turns SDK logging on and the SDK DEBUG
 * flag off. When the splash finishes, it opens the web game activity with a fade and finishes
 * itself.
 */
package com.synofen.game;

import android.content.Intent;
import android.os.Bundle;

import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;

public class SplActivity extends YZXSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 开启日志调试
         */
        YZXSDKLogger.isDebug = true;
        YZXGameSDK.DEBUG = false;
    }

    @Override
    public void onSplashFinish() {
        //这里直接跳转到游戏页面
          Intent intent = new Intent(SplActivity.this, WebviewActivityYIIQWANBA.class);
       startActivity(intent);
       overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
       finish();
    }
}
