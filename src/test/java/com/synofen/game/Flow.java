package com.synofen.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorrevik.Dorrevik;
import com.dsbridge.DWebView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.server.PlatformServer;
import com.lanlevio.platfrom.verify.NTToken;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would: the platform server stand-in, the launcher, and the dialogs.
 */
class Flow {
    /**
     * The server and the game URL share the fixed port 18866.
     */
    static final String GAME_URL = "http://127.0.0.1:18866/game/index.html";
    private static HttpServer server;
    private static int calls;

    /**
     * A fresh process: the platform and channel singletons start over, the server runs.
     */
    static void start() throws Exception {
        // Dropping the singletons keeps one test's login, token and channel state out of the next.
        YZXSDK.instance = null;
        SDKUtils.instance = null;
        Dorrevik.instance = null;
        // LOGIN_CODE is static and would otherwise carry the last test's result.
        WebviewActivityYIIQWANBA.LOGIN_CODE = 10000;
        // The server stays up across tests. Only stopServer ends it, after which start binds it
        // again.
        if (server == null) {
            server = PlatformServer.start(GAME_URL);
        }
    }

    static void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds, while the worker threads talk to the server.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of about 10 ms each give some 5 s before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // idle runs only the main looper. The sleep gives other threads time to reach the
            // server.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Launches SplActivity, lets its 2 s pass and opens the screen it starts, until a dialog shows.
     */
    static ActivityController<WebviewActivityYIIQWANBA> launch() throws Exception {
        SplActivity splash = Robolectric.buildActivity(SplActivity.class).setup().get();
        // This is the splash's 2 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<WebviewActivityYIIQWANBA> game = Robolectric.buildActivity(WebviewActivityYIIQWANBA.class, next).setup();
        until(() -> dialog() != null);
        return game;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Enters the account name in the channel's login dialog and taps 登录.
     */
    static void login(String name) throws InterruptedException {
        NTToken before = YZXSDK.getInstance().getNTToken();
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Waits for a different token object, so logging in to the same account again still
        // counts.
        until(() -> YZXSDK.getInstance().getNTToken() != null && YZXSDK.getInstance().getNTToken() != before);
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles so whatever the click posted has run before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The system web view inside the screen's DWebView.
     */
    static WebView webView(WebviewActivityYIIQWANBA game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        return (WebView) ((DWebView) content.getChildAt(0)).getView();
    }

    /**
     * Calls the method as the page does, through _dsbridge; returns the page callback's name.
     */
    static String call(WebviewActivityYIIQWANBA game, String method, String data) throws Exception {
        // Each call gets its own stub, so an answer can't be mistaken for an earlier call's.
        String stub = "cb" + (++calls);
        Object bridge = shadowOf(webView(game)).getJavascriptInterface("_dsbridge");
        bridge.getClass().getMethod("call", String.class, String.class)
                .invoke(bridge, method, "{\"data\":" + data + ",\"_dscbstub\":\"" + stub + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return stub;
    }

    /**
     * The JSON the page's callback got, or null while it got nothing.
     */
    static JsonElement answer(WebviewActivityYIIQWANBA game, String stub) {
        String js = shadowOf(webView(game)).getLastEvaluatedJavascript();
        // Only the last evaluated script is seen. A later script for another stub hides this
        // answer.
        if (js == null || !js.startsWith(stub + "(")) {
            return null;
        }
        // The callback's argument is a JSON string literal holding JSON, so it is decoded twice:
        // cb3("{\"a\":1}") gives {"a":1}.
        return JsonParser.parseString(new Gson().fromJson(js.substring(stub.length() + 1, js.length() - 1), String.class));
    }
}
