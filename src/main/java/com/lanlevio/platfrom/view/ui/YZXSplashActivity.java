/*
 * Shows a full-screen splash image and then hands control to the subclass through onSplashFinish.
 * onCreate makes a single center-cropped ImageView the whole content view and looks up the
 * drawable "crash_screen" by name. If the image is found, it is shown and onSplashFinish is posted
 * on the handler to run 2000 ms later; otherwise, or on any exception, onSplashFinish runs at
 * once. onDestroy clears the handler so a pending finish is dropped.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanlevio.platfrom.utils.ResourceUtil;

/**
 * SDK闪屏默认页
 *
 */
public abstract class YZXSplashActivity extends Activity {

    /**
     * Holds the delayed finish callback so that onDestroy can cancel it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window settings come before setContentView, since requestWindowFeature must be
        // called before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        setContentView(imageView);

        try {
            // The code treats a zero id as no image, so the splash then ends at once with an empty
            // view.
            int bgId = ResourceUtil.getDrawableId(this, "crash_screen");
            if (bgId != 0) {
                imageView.setImageResource(bgId);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        onSplashFinish();
                    }
                }, 2000);
            } else {
                onSplashFinish();
            }
        } catch (Exception e) {
            onSplashFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, not just the
        // finish runnable.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called once per onCreate, either at once or after the 2000 ms delay unless the splash is
     * destroyed first.
     */
    protected abstract void onSplashFinish();
}
