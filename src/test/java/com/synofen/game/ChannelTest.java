/*
 * Exercises the Dorrevik channel directly. The first test drives its login dialog to failure in
 * three ways and expects each to reach the screen as LOGIN_CODE 5 without leaving a token. The
 * second builds the plugin-update URL and checks every query parameter against values recomputed
 * from the device. Each test starts from Flow.start(), with fresh singletons and the server
 * running.
 */
package com.synofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.f.PluginUpdateUrl;
import com.dorrevik.f.d;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/**
 * The Dorrevik channel as the app uses it: its login answers and the plugin-update request URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Before
    public void setUp() throws Exception {
        Flow.start();
    }

    @Test
    public void aFailedCancelledOrUncheckedLoginReachesTheScreenAsResult5() throws Exception {
        WebviewActivityYIIQWANBA game = Flow.launch().get();
        // Tapping the positive button with the name field left empty counts as a failed login.
        Flow.click(Flow.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(5, WebviewActivityYIIQWANBA.LOGIN_CODE);
        // LOGIN_CODE is reset to 0 before each attempt, so the next assertion sees a value written
        // by that attempt alone.
        WebviewActivityYIIQWANBA.LOGIN_CODE = 0;
        YZXGameSDK.getInstance().login(game);
        Flow.click(Flow.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, WebviewActivityYIIQWANBA.LOGIN_CODE);
        assertNull(YZXSDK.getInstance().getNTToken());

        // With the server stopped, a named login cannot be checked. The result arrives from a
        // worker thread, hence the wait.
        Flow.stopServer();
        WebviewActivityYIIQWANBA.LOGIN_CODE = 0;
        YZXGameSDK.getInstance().login(game);
        ((EditText) shadowOf(Flow.dialog()).getView()).setText("alice");
        Flow.click(Flow.dialog(), DialogInterface.BUTTON_POSITIVE);
        Flow.until(() -> WebviewActivityYIIQWANBA.LOGIN_CODE == 5);
    }

    @Test
    public void pluginUpdateUrlIsFilledFromTheDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // initialize must run before buildUrl. It prepares the per-device data, including the udid
        // file.
        PluginUpdateUrl.initialize(context);
        Uri url = Uri.parse(PluginUpdateUrl.buildUrl(context, "123", "abc", "s1"));
        // Stripping the query leaves only the fixed endpoint, so every variable value is carried
        // in query parameters.
        assertEquals("https://ngsdk.d.cn/api/common/pluginUpdate", url.buildUpon().clearQuery().build().toString());
        for (String name : url.getQueryParameterNames()) {
            assertFalse(name, url.getQueryParameter(name).isEmpty());
        }
        assertEquals("dv1001", url.getQueryParameter("cid"));
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // ss is the screen size in pixels as width x height, for example "480x800".
        assertEquals(screen.widthPixels + "x" + screen.heightPixels, url.getQueryParameter("ss"));
        // sig is the MD5 of the first two arguments joined by "|", here "123|abc".
        assertEquals(MD5.getStringMD5String("123|abc"), url.getQueryParameter("sig"));
        // The udid parameter is the encrypted form of "abc&" followed by the contents of the file
        // that d.a points to.
        String udid = new String(Files.readAllBytes(d.a(context).toPath()), "UTF-8");
        assertEquals(DatabaseUtil.sdkEncrypt("abc&" + udid), url.getQueryParameter("udid"));
        StringBuilder signed = new StringBuilder();
        // par_sig is the MD5 of these twelve parameter values, concatenated in this order with no
        // separators.
        for (String name : new String[]{"version", "cid", "ss", "pf", "appid", "sov", "di", "sinfo", "game_pkg_name", "game_vcode", "framework_version", "plugin_vcode"}) {
            signed.append(url.getQueryParameter(name));
        }
        assertEquals(MD5.getStringMD5String(signed.toString()), url.getQueryParameter("par_sig"));

        // A second initialize reuses the saved udid, so the value stays the same across calls.
        PluginUpdateUrl.initialize(context);
        assertEquals(url.getQueryParameter("udid"), Uri.parse(PluginUpdateUrl.buildUrl(context, "123", "abc", "s1")).getQueryParameter("udid"));
    }
}
