/*
 * Builds a screen from a dynamic proxy that logs every YZXInitCallback call as text, lets YZXSDK
 * initialise against a Robolectric activity, then checks which callback each result code reaches
 * and that a refused order becomes a pay failure. setUp must see both init results before clearing
 * the log, so each test starts with an empty record.
 */
package com.synofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXInitCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The platform core's result routing and its failure paths, seen by a screen's YZXInitCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Flow.start();
        YZXInitCallback screen = (YZXInitCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{YZXInitCallback.class}, (proxy, method, args) -> {
                    // A call such as onPayResult(11, "x") is logged as "onPayResult [11, x]", and
                    // a call with no arguments would log the name followed by "null".
                    results.add(method.getName() + " " + Arrays.toString(args));
                    return null;
                });
        YZXSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), screen);
        Flow.until(() -> results.size() == 2);
        // Init answers twice: code 41 with the game url comes first, then code 1 with null, and
        // the list comparison fixes that order.
        assertEquals(Arrays.asList("onInitResult [41, " + Flow.GAME_URL + "]", "onInitResult [1, null]"), results);
        results.clear();
    }

    @Test
    public void eachResultCodeReachesItsCallback() {
        for (int code : new int[]{1, 41, 5, 10, 11, 33, 37, 99}) {
            YZXSDK.getInstance().onResult(code, "x");
        }
        // Eight codes give seven entries, because 99 reaches no callback and code 5 passes null
        // instead of the text.
        assertEquals(Arrays.asList("onInitResult [1, x]", "onInitResult [41, x]", "onLoginResult [5, null]",
                "onPayResult [10, x]", "onPayResult [11, x]", "onPayResult [33, x]", "onSubmitExtraDataResult [37]"), results);
    }

    @Test
    public void anOrderTheServerRefusesIsAPayFailure() throws Exception {
        // Any call to the channel fails the test, since a refused order must stop before reaching
        // it.
        YZXPayOrderCallback channel = params -> fail("ordered");
        YZXSDK.getInstance().onPayOrder(new YZXPayParams(), new HashMap<String, Object>(), channel);
        Flow.until(() -> !results.isEmpty());
        assertEquals(Arrays.asList("onPayResult [11, java.io.IOException: order replied 400]"), results);
    }
}
