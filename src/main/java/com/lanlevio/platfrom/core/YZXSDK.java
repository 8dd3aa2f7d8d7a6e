/*
 * Keeps one platform session for the game screen: init stores the activity and result listener,
 * and later calls read them. Server calls from init, getChannelUserInfo, submitInfo and onPayOrder
 * all share post and request, so they all read the server url from manifest meta-data and need
 * init to have run first. A login reply is held in loginData until onLoginResult copies it into
 * the token, which onSwitchAccount then hands on and onLogout clears. Lifecycle calls fan out to
 * the registered proxies, and onResult routes numbered results to the listener's methods.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanlevio.platfrom.core.itf.H5InitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayPlugin;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.CallBackModel;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.verify.NTToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform core: loads the channel plugins, talks to the platform server and hands every
 * result to the game screen's YZXInitCallback.
 */
public class YZXSDK {
    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * threads that both pass the outer check from each making an instance.
     */
    public static YZXSDK instance;
    /**
     * Static so a screen can set it with setH5initCallback before the singleton exists; init's
     * reply calls initSuc or noH5 on it, and while it is null that step is skipped.
     */
    private static H5InitCallback h5initCallback;

    /**
     * Bound to the main looper, so each post callback runs on the main thread whichever thread
     * started the request.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by registerActivity in call order; each lifecycle method walks it in that order.
     */
    private final List<ActivityProxyImlp> proxies = new ArrayList<>();
    private Activity activity;
    /**
     * Replaced on each init; before the first init it is null, and onResult, onLoginResult,
     * onLogout and onSwitchAccount then hand nothing on.
     */
    private YZXInitCallback initCallback;
    private YZXUserPlugin userPlugin;
    private YZXPayPlugin payPlugin;
    /**
     * The last successful login reply, written on the main thread by getChannelUserInfo's callback
     * and read by onLoginResult to fill the token.
     */
    private CallBackModel.DataBean loginData;
    /**
     * The token from the last onLoginResult; onLogout sets it to null, and onSwitchAccount passes
     * it on as it is, null included.
     */
    private NTToken ntToken;

    public static YZXSDK getInstance() {
        if (instance == null) {
            synchronized (YZXSDK.class) {
                if (instance == null) {
                    instance = new YZXSDK();
                }
            }
        }
        return instance;
    }

    public static void setH5initCallback(H5InitCallback callback) {
        h5initCallback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public YZXUserPlugin getUserPlugin() {
        return userPlugin;
    }

    public YZXPayPlugin getPayPlugin() {
        return payPlugin;
    }

    public NTToken getNTToken() {
        return ntToken;
    }

    /**
     * The first call creates the plugins, whose constructors register their proxies, and then
     * creates those proxies; every call asks the server for the H5 game url.
     */
    public void init(Activity activity, YZXInitCallback callback) {
        this.activity = activity;
        this.initCallback = callback;
        // Later inits keep the same plugin objects and proxies and do not call onCreate again; a
        // plugin class that cannot be found or built throws IllegalStateException here.
        if (userPlugin == null) {
            userPlugin = (YZXUserPlugin) newPlugin("YZX_USER_PLUGIN");
            payPlugin = (YZXPayPlugin) newPlugin("YZX_PAY_PLUGIN");
            // Runs after both plugins exist, so proxies registered by the plugin constructors get
            // onCreate; proxies registered later never get it from here.
            for (ActivityProxyImlp proxy : proxies) {
                proxy.onCreate();
            }
        }
        // Sent with no fields; the reply is parsed into a string map, of which only url is read.
        post("init", new HashMap<String, Object>(), new JosnCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> reply) {
                String url = reply == null ? null : reply.get("url");
                // A null reply or one without url is routed to onFailure, so the listener still
                // gets code 41, with the exception text in place of a url, and the H5 callback
                // hears noH5 rather than initSuc.
                if (url == null) {
                    onFailure(new IOException("init gave no url"));
                    return;
                }
                onResult(41, url);
                if (h5initCallback != null) {
                    h5initCallback.initSuc();
                }
            }

            @Override
            public void onFailure(Exception e) {
                onResult(41, e.toString());
                if (h5initCallback != null) {
                    h5initCallback.noH5();
                }
            }
        });
    }

    public void registerActivity(ActivityProxyImlp proxy) {
        proxies.add(proxy);
    }

    public void onResult(int code) {
        onResult(code, null);
    }

    /**
     * Hands a result to the screen by its code: 1 and 41 init, 5 login failed, 10, 11 and 33 pay,
     * 37 role data.
     */
    public void onResult(int code, String msg) {
        YZXSDKLogger.d("onResult " + code + " " + msg);
        // Results that come before the first init are dropped: they are neither queued nor thrown.
        if (initCallback == null) {
            return;
        }
        switch (code) {
            case 1:
            case 41:
                initCallback.onInitResult(code, msg);
                break;
            case 5:
                // A login failure passes a null token, and msg is not handed on; any code not
                // listed falls to default and reaches no listener method.
                initCallback.onLoginResult(code, null);
                break;
            case 10:
            case 11:
            case 33:
                initCallback.onPayResult(code, msg);
                break;
            case 37:
                initCallback.onSubmitExtraDataResult(code);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the channel's account with the server and keeps the reply for onLoginResult.
     */
    public <T> void getChannelUserInfo(Map<String, Object> params, final JosnCallback<T> callback) {
        // The reply is parsed as a DataBean, taken from this anonymous callback's type argument.
        post("login", params, new JosnCallback<CallBackModel.DataBean>() {
            @Override
            public void onSuccess(CallBackModel.DataBean data) {
                loginData = data;
                // The stored DataBean goes back to JSON and is parsed by the caller's callback, so
                // the caller may read any type Gson can build from the openid, timestamp, sign and
                // channelid keys; that parse needs the callback's class to directly extend
                // JosnCallback with a concrete type argument, or the cast to ParameterizedType
                // fails.
                callback.onSuccess(callback.parse(GsonUtil.GsonString(data)));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    public void onLoginResult(NTToken token) {
        // With no stored login reply the token goes on with its own values; with one, its four
        // fields overwrite the token's.
        if (loginData != null) {
            token.setOpenid(loginData.getOpenid());
            token.setTimeStamp(loginData.getTimestamp());
            token.setSign(loginData.getSign());
            token.setChannelid(loginData.getChannelid());
        }
        ntToken = token;
        if (initCallback != null) {
            // Code 4 marks a login success; a failure comes as code 5 through onResult.
            initCallback.onLoginResult(4, token);
        }
    }

    public void onLogout() {
        ntToken = null;
        if (initCallback != null) {
            initCallback.onLogout();
        }
    }

    public void onSwitchAccount() {
        if (initCallback != null) {
            initCallback.onSwitchAccount(ntToken);
        }
    }

    public void submitInfo(YZXAnalyticsParams params) {
        // The role bean's fields become the form; the reply is not read and a failure is only
        // logged, so the game gets no result from this call.
        post("role", toFields(params), new JosnCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> reply) {
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDKLogger.d("role: " + e);
            }
        });
    }

    /**
     * Makes the order on the server; the callback gets the params with the order id set.
     */
    public void onPayOrder(final YZXPayParams params, Map<String, Object> map, final YZXPayOrderCallback callback) {
        Map<String, Object> fields = toFields(params);
        // Entries of map, which must not be null, override bean fields of the same name: with
        // price 600 in params and map {price: 1}, the form sends price=1.
        fields.putAll(map);
        post("order", fields, new JosnCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> reply) {
                // A reply without orderID sets a null order id and still calls order.
                params.setOrderID(reply.get("orderID"));
                callback.order(params);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure reaches the game as pay result 11 with the exception text, and the
                // order callback is not called for it.
                onResult(11, e.toString());
            }
        });
    }

    public void onStart() {
        // Each proxy gets the hook in registration order, and one that throws stops the ones after
        // it; the other lifecycle methods below work the same way.
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onStart();
        }
    }

    public void onResume() {
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onResume();
        }
    }

    public void onPause() {
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onPause();
        }
    }

    public void onStop() {
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onStop();
        }
    }

    public void onRestart() {
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onRestart();
        }
    }

    public void onDestroy() {
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityProxyImlp proxy : proxies) {
            proxy.onConfigurationChanged(newConfig);
        }
    }

    private String metaData(String name) {
        try {
            // Reads the manifest meta-data through the activity from the last init, so every
            // caller, post included, needs init to have run; a name not present in the meta-data
            // gives null.
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object newPlugin(String name) {
        try {
            // The meta-data value is a class name, built through its no-argument constructor; the
            // cast in init then needs it to implement the plugin interface, or a
            // ClassCastException follows.
            return Class.forName(metaData(name)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private static Map<String, Object> toFields(Object bean) {
        Map<String, Object> fields = new HashMap<>();
        // Gson leaves null fields out and each value becomes a string: a YZXPayParams with
        // productName Gem, price 600 and nothing else set gives productName=Gem, price=600,
        // buyNum=0 and roleLevel=0; getAsString works because both beans passed here have only
        // String and int fields.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            fields.put(field.getKey(), field.getValue().getAsString());
        }
        return fields;
    }

    /**
     * Posts the fields as a form to the server's path on a worker thread; the callback runs on the
     * main thread, and any reply but 200 is a failure.
     */
    private <T> void post(final String path, final Map<String, Object> fields, final JosnCallback<T> callback) {
        // Read on the calling thread before the worker starts, since metaData goes through the
        // activity; path is appended with nothing between, so any separator must be part of the
        // meta-data value.
        final String serverUrl = metaData("YZX_SERVER_URL");
        // Each request gets its own thread, so replies to calls made close together can arrive in
        // any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing happens on the worker, so malformed JSON reaches onFailure the same
                    // way as a network error or a bad status.
                    final T reply = callback.parse(request(serverUrl, path, fields));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(reply);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String request(String serverUrl, String path, Map<String, Object> fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // Keys and values are URL-encoded as UTF-8 and joined with &, in the map's iteration
        // order: {a: 1, b: x y} gives a=1&b=x+y.
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connect and read each give up after 5 s, which surfaces as an IOException and so as
            // onFailure.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // The body is written and closed before getResponseCode, which sends the request and
            // waits for the status.
            out.close();
            int code = connection.getResponseCode();
            // Other 2xx codes fail too; the message carries path and code, such as "init replied
            // 500", and the body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException(path + " replied " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so each request releases its connection.
            connection.disconnect();
        }
    }
}
