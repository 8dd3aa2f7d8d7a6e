package com.synofen.game;

import android.content.Intent;
import android.os.Bundle;

import com.synofen.game.h5.WebviewActivity;
import com.lanlevio.mfsdk.app.MfSplashActivity;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.platform.YZXGameSDK;

public class SplActivity extends MfSplashActivity {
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
    public void onMfSplashStop() {
        //这里直接跳转到游戏页面
          Intent intent = new Intent(SplActivity.this, WebviewActivity.class);
       startActivity(intent);
       overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
       finish();
    }
}
