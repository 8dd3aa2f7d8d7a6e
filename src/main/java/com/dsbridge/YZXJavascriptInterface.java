/*
 * Exposes the page's bridge calls as JavascriptInterface methods and hands each one, unchanged, to
 * the YeZiXService given to setService. WebView calls these methods on a background thread, so
 * each method's only step is to post a task to the main looper of the constructor's context, and
 * it returns at once. The service then runs the calls later, in the order the page made them.
 * Arguments, CompletionHandler included, are passed on as received, so any answer to the page is
 * left to the service.
 */
package com.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * The methods the H5 page calls; each runs on the main thread in the service.
 */
public class YZXJavascriptInterface {
    /**
     * Main looper of the constructor's context; its queue runs the posted tasks in the order the
     * page called.
     */
    private final Handler mainHandler;
    /**
     * Read when each posted task runs, not when the page calls, so setService must have run before
     * the first task runs or that task throws NullPointerException on the main thread.
     */
    private YeZiXService service;

    public YZXJavascriptInterface(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setService(YeZiXService service) {
        this.service = service;
    }

    /**
     * Returns before the service has seen the call, so the page's answer can only come later
     * through handler; methods without a handler, such as Logout, give the page no answer at all.
     */
    @JavascriptInterface
    public void InitDSBridge(final Object data, final CompletionHandler<Object> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.InitDSBridge(data, handler);
            }
        });
    }

    @JavascriptInterface
    public void Login(final Object data, final CompletionHandler<Object> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.Login(data, handler);
            }
        });
    }

    @JavascriptInterface
    public void Logout(final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.Logout(data);
            }
        });
    }

    @JavascriptInterface
    public void Pay(final Object data, final CompletionHandler<Object> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.Pay(data, handler);
            }
        });
    }

    @JavascriptInterface
    public void SaveData(final Object data, final CompletionHandler<Object> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.SaveData(data, handler);
            }
        });
    }

    @JavascriptInterface
    public void IsHasMethod(final Object data, final CompletionHandler<Object> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.IsHasMethod(data, handler);
            }
        });
    }

    @JavascriptInterface
    public void Toast(final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.Toast(data);
            }
        });
    }

    @JavascriptInterface
    public void Share(final Object data, final CompletionHandler<Object> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.Share(data, handler);
            }
        });
    }

    @JavascriptInterface
    public void SwitchAccount(final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.SwitchAccount(data);
            }
        });
    }

    @JavascriptInterface
    public void UserCenter(final Object data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.UserCenter(data);
            }
        });
    }
}
