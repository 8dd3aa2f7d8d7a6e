/*
 * Runs the app from its launcher through the splash, the game screen's init and login, and the
 * behaviour that follows. Each test resets the singletons and starts the server. Most then use
 * Flow.launch to reach the login dialog and Flow.login to complete it, waiting while worker
 * threads reach the server. Assertions read the screen's fields, the shadow web view's last loaded
 * URL, dialogs, and captured standard output.
 */
package com.synofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.verify.NTToken;
import com.renberen.yzx.gg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/**
 * The app from its launcher: the splash, the game screen's init and login, and what the screen does after.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Before
    public void setUp() throws Exception {
        Flow.start();
    }

    @Test
    public void splashShowsItsImageThenStartsTheGameScreen() {
        SplActivity splash = Robolectric.buildActivity(SplActivity.class).setup().get();
        android.widget.ImageView image = (android.widget.ImageView)
                ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.crash_screen, shadowOf(image.getDrawable()).getCreatedFromResId());
        // After 1900 ms the splash is still open; 100 ms more, 2000 ms in total, makes it start
        // the game screen and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebviewActivityYIIQWANBA.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initAsksToLogInAndTheLoginLoadsTheGame() throws Exception {
        WebviewActivityYIIQWANBA game = Flow.launch().get();
        // mUrl is filled from the server during init, so it matches the game URL the server was
        // started with.
        assertEquals(Flow.GAME_URL, game.mUrl);
        assertEquals("账号登录", shadowOf(Flow.dialog()).getTitle());
        Flow.login("alice");
        NTToken alice = YZXSDK.getInstance().getNTToken();
        // A checked login sets LOGIN_CODE to 4, where the failure cases set 5.
        assertEquals(4, WebviewActivityYIIQWANBA.LOGIN_CODE);
        assertEquals(32, alice.getOpenid().length());
        assertNotNull(alice.getTimeStamp());
        assertNotNull(alice.getSign());
        assertEquals("1001", alice.getChannelid());
        // A successful login loads the game URL into the web view.
        assertEquals(Flow.GAME_URL, shadowOf(Flow.webView(game)).getLastLoadedUrl());

        AlertDialog first = Flow.dialog();
        // Switching account opens a new login dialog. Logging in as another name yields a
        // different openid.
        YZXGameSDK.getInstance().swithAccount(game);
        Flow.until(() -> Flow.dialog() != first);
        Flow.login("bob");
        assertNotEquals(alice.getOpenid(), YZXSDK.getInstance().getNTToken().getOpenid());
    }

    @Test
    public void withTheServerDownTheScreenSaysSorryAndCloses() throws Exception {
        Flow.stopServer();
        WebviewActivityYIIQWANBA game = Flow.launch().get();
        // With no server, init fails: mUrl stays null, and confirming the sorry dialog finishes
        // the screen.
        assertEquals("抱歉,发生了意外错误", shadowOf(Flow.dialog()).getMessage());
        assertEquals(null, game.mUrl);
        Flow.click(Flow.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void payMakesAnOrderAndTheChannelGetsYuan() throws Exception {
        WebviewActivityYIIQWANBA game = Flow.launch().get();
        Flow.login("alice");
        YZXPayParams params = new YZXPayParams();
        params.setProductName("金币");
        // A price of 250 for 1 item reaches the channel as "2.5元", so price is in units of one
        // hundredth: 250 / 100 = 2.5.
        params.setPrice(250);
        params.setBuyNum(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // The channel reports the order on standard output, so output is captured here and
        // restored in finally, even when the wait times out.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            YZXGameSDK.getInstance().pay(game, params);
            Flow.until(() -> params.onPayOrderID() != null);
        } finally {
            System.setOut(stdout);
        }
        // Order ids returned by pay begin with "YZX". The same id appears at the end of the
        // channel's printed line.
        assertTrue(params.onPayOrderID().startsWith("YZX"));
        assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains("未支付 金币 2.5元 " + params.onPayOrderID()));
    }

    @Test
    public void backKeyAsksToExitAndCancelKeepsTheScreen() throws Exception {
        WebviewActivityYIIQWANBA game = Flow.launch().get();
        // The back key opens the exit dialog instead of closing the screen. Its negative button
        // only dismisses it.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = Flow.dialog();
        assertEquals("退出游戏", shadowOf(exit).getTitle());
        Flow.click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void turningToPortraitReloadsTheGame() throws Exception {
        ActivityController<WebviewActivityYIIQWANBA> controller = Flow.launch();
        Flow.login("alice");
        // Loading a blank page first means that finding the game URL as the last loaded URL proves
        // the rotation reloaded it.
        Flow.webView(controller.get()).loadUrl("about:blank");
        Configuration portrait = new Configuration(controller.get().getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        assertEquals(Flow.GAME_URL, shadowOf(Flow.webView(controller.get())).getLastLoadedUrl());
    }

    @Test
    public void linksLeaveTheBridgeOnlyWithinTheGameSite() throws Exception {
        WebviewActivityYIIQWANBA game = Flow.launch().get();
        Flow.login("alice");
        WebView web = Flow.webView(game);
        // A link outside the game site is not loaded into this web view, so the last loaded URL
        // stays the game URL. A link under the game's own path is loaded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("http://pages.example/pay.html"));
        assertEquals(Flow.GAME_URL, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link("http://127.0.0.1:18866/game/shop.html"));
        assertEquals("http://127.0.0.1:18866/game/shop.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Builds a minimal main-frame GET request with a user gesture, which is enough for
     * shouldOverrideUrlLoading.
     */
    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
