/*
 * Calls the game screen's JavaScript bridge the way the page does and checks the JSON each
 * callback receives. Before each test the singletons are reset and the app is launched until its
 * login dialog shows. Flow.call passes a method name and data through _dsbridge and returns the
 * callback stub. Flow.answer reads the last script the web view evaluated and returns null when
 * that script was not for this stub, which is how "no answer" is asserted. Pay and the
 * login-driven answers arrive asynchronously, so those tests wait with Flow.until.
 */
package com.synofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrevik.Dorrevik;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.verify.NTToken;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 page's calls, made as the page makes them through the game screen's _dsbridge.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * The body the page sends for a purchase. The bill is 600, the count is 1, and the signature
     * is a fixed "s".
     */
    private static final String PAY = "{\"wareName\":\"金币\",\"bill\":\"600\",\"count\":\"1\",\"extStr\":\"x1\",\"serverID\":\"1\","
            + "\"serverName\":\"s1\",\"roleID\":\"r1\",\"roleName\":\"n1\",\"roleLevel\":\"3\",\"signature\":\"s\"}";
    private WebviewActivityYIIQWANBA game;

    private static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    /**
     * Each test gets a fresh process state and a screen that is waiting at the login dialog, not
     * yet logged in.
     */
    @Before
    public void setUp() throws Exception {
        Flow.start();
        game = Flow.launch().get();
    }

    @Test
    public void initDSBridgeTellsTheNetwork() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network answers "WIFI". Setting the active network to null then gives
        // the no-network text.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String wifi = Flow.call(game, "InitDSBridge", "{}");
        assertEquals(json("{\"Bridge\":\"AndroidSDKBridge\",\"NetworkType\":\"WIFI\"}"), Flow.answer(game, wifi));
        shadowOf(manager).setActiveNetworkInfo(null);
        String none = Flow.call(game, "InitDSBridge", "{}");
        assertEquals(json("{\"Bridge\":\"AndroidSDKBridge\",\"NetworkType\":\"没有网络\"}"), Flow.answer(game, none));
    }

    @Test
    public void loginAnswersOnceLoggedInButNotToASecondCallAtOnce() throws Exception {
        // With no token yet, Login does not call the page back at all, so the answer stays null.
        assertNull(Flow.answer(game, Flow.call(game, "Login", "{}")));
        Flow.login("alice");
        // Pauses between calls. The call made straight after an answered Login gets no answer, so
        // Login calls placed close together are not all answered.
        Thread.sleep(600);
        NTToken token = YZXSDK.getInstance().getNTToken();
        // The data block repeats the token's openid, timeStamp and sign, and the channel id 1001.
        assertEquals(json("{\"status\":1,\"statusText\":\"登录成功\",\"data\":{\"openid\":\"" + token.getOpenid()
                        + "\",\"timestamp\":\"" + token.getTimeStamp() + "\",\"sign\":\"" + token.getSign() + "\",\"channelid\":\"1001\"}}"),
                Flow.answer(game, Flow.call(game, "Login", "{}")));
        assertNull(Flow.answer(game, Flow.call(game, "Login", "{}")));
    }

    @Test
    public void payAnswersWithTheChannelsPayment() throws Exception {
        Flow.login("alice");
        String unpaid = Flow.call(game, "Pay", PAY);
        // Pay answers only after the channel replies. The Dorrevik instance starts out unpaid, so
        // the first answer is status 0.
        Flow.until(() -> Flow.answer(game, unpaid) != null);
        assertEquals(json("{\"status\":0,\"statusText\":\"支付失败\"}"), Flow.answer(game, unpaid));
        // Switches the channel to report success, so the same body now answers status 1.
        Dorrevik.getInstance().setPaid(true);
        String paid = Flow.call(game, "Pay", PAY);
        Flow.until(() -> Flow.answer(game, paid) != null);
        assertEquals(json("{\"status\":1,\"statusText\":\"支付成功\"}"), Flow.answer(game, paid));
    }

    @Test
    public void saveDataIsSent() throws Exception {
        String saved = Flow.call(game, "SaveData",
                "{\"serverName\":\"s1\",\"roleID\":\"r1\",\"serverID\":\"1\",\"roleName\":\"n1\",\"roleLevel\":\"3\",\"dataType\":\"2\"}");
        // SaveData answers during the call itself, so no waiting is needed before reading the
        // answer.
        assertEquals(json("{\"status\":1,\"statusText\":\"发送成功\"}"), Flow.answer(game, saved));
    }

    @Test
    public void isHasMethodTellsWhatTheScreenCarriesOut() throws Exception {
        // Pay is reported as supported with status 200. Share and an unknown name both get -200.
        assertEquals(json("{\"statusText\":\"支持\",\"status\":200}"),
                Flow.answer(game, Flow.call(game, "IsHasMethod", "{\"MethodName\":\"Pay\"}")));
        assertEquals(json("{\"statusText\":\"不支持\",\"status\":-200}"),
                Flow.answer(game, Flow.call(game, "IsHasMethod", "{\"MethodName\":\"Share\"}")));
        assertEquals(json("{\"statusText\":\"不支持\",\"status\":-200}"),
                Flow.answer(game, Flow.call(game, "IsHasMethod", "{\"MethodName\":\"Fly\"}")));
        // Calling a method the bridge does not have produces no callback.
        assertNull(Flow.answer(game, Flow.call(game, "Fly", "{}")));
    }

    @Test
    public void toastShowsItsText() throws Exception {
        // The Toast data is a bare JSON string rather than an object.
        Flow.call(game, "Toast", "\"欢迎\"");
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAndSwitchAccountAskToLogInAgain() throws Exception {
        Flow.login("alice");
        AlertDialog first = Flow.dialog();
        // Logout drops the token at once and brings up a new login dialog.
        Flow.call(game, "Logout", "{}");
        assertNull(YZXSDK.getInstance().getNTToken());
        Flow.until(() -> Flow.dialog() != first && Flow.dialog().isShowing());
        Flow.login("bob");
        AlertDialog second = Flow.dialog();
        // SwitchAccount shows a new login dialog but keeps the current token until the next login
        // replaces it.
        Flow.call(game, "SwitchAccount", "{}");
        Flow.until(() -> Flow.dialog() != second && Flow.dialog().isShowing());
        assertTrue(YZXSDK.getInstance().getNTToken() != null);
    }
}
