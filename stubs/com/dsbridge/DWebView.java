package com.dsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Stand-in for DSBridge's DWebView, the JavaScript bridge web view, which can't be had here. The
 * page calls _dsbridge.call(method, argJson), argJson being {"data":…,"_dscbstub":"cb"}; the
 * added object's @JavascriptInterface method of that name gets the data, and a completion handler
 * when it takes one, whose value is handed to cb in the page.
 */
public class DWebView extends WebView {

    public DWebView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the namespace, unlike DSBridge, which registers the object under it so the
     * page calls namespace.method.
     */
    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(new Bridge(object), "_dsbridge");
    }

    public class Bridge {
        private final Object object;

        Bridge(Object object) {
            this.object = object;
        }

        @JavascriptInterface
        public void call(String method, String argJson) {
            try {
                JSONObject arg = new JSONObject(argJson);
                final String stub = arg.optString("_dscbstub");
                for (Method m : object.getClass().getMethods()) {
                    if (!m.getName().equals(method) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                        continue;
                    }
                    if (m.getParameterTypes().length == 2) {
                        m.invoke(object, arg.opt("data"), new CompletionHandler<Object>() {
                            @Override
                            public void complete(Object value) {
                                evaluateJavascript(stub + "(" + JSONObject.quote(String.valueOf(value)) + ")", null);
                            }
                        });
                    } else {
                        m.invoke(object, arg.opt("data"));
                    }
                    return;
                }
                Log.w("DWebView", "no method " + method);
            } catch (Exception e) {
                Log.w("DWebView", "call " + method, e);
            }
        }
    }
}
