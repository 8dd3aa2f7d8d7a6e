/*
 * Covers the demo screen's buttons, the float window with its menu, and the platform's login, pay
 * and exit dialogs. The demo test clicks through login, pay, logout and switch, checking each
 * toast. The float-window test adds and removes the overlay button through the shadow window
 * manager. The dialog test taps buttons and records which listener methods fire, into a list
 * shared with a proxy-based recorder.
 */
package com.synofen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorrevik.Dorrevik;
import com.lanlevio.platfrom.view.ui.CustomTestView;
import com.lanlevio.platfrom.window.FloatWindowManeger;
import com.lanlevio.platfrom.window.dialog.FloatDialog;
import com.lanlevio.platfrom.window.dialog.LoginDialogUtils;
import com.lanlevio.platfrom.window.dialog.MfExitDialogUtils;
import com.lanlevio.platfrom.window.dialog.PayDialogUtils;
import com.renberen.yzx.gg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The demo screen, the float window and the platform's own dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    /**
     * Listener method names in the order they were called. Only proxies from recorder add to it.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Flow.start();
    }

    @Test
    public void demoScreenRunsTheIntegrationSteps() throws Exception {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ids and labels are paired by index, so both arrays must stay the same length and in the
        // same order.
        int[] ids = {R.id.login, R.id.logout, R.id.switchs, R.id.submit, R.id.pay};
        String[] labels = {"登录", "注销", "切换账号", "提交游戏数据", "支付"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((Button) demo.findViewById(ids[i])).getText().toString());
        }
        // The demo shows the channel's login dialog on its own when it starts.
        Flow.until(() -> Flow.dialog() != null);
        Flow.login("bob");
        // The Dorrevik instance starts unpaid, so the first pay ends in the failure toast.
        demo.findViewById(R.id.pay).performClick();
        Flow.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Dorrevik.getInstance().setPaid(true);
        demo.findViewById(R.id.pay).performClick();
        Flow.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Logout's toast is asserted with no wait, so it is shown during the click.
        demo.findViewById(R.id.logout).performClick();
        assertEquals("渠道登出成功 CP可进行操作", ShadowToast.getTextOfLatestToast());
        AlertDialog before = Flow.dialog();
        // Switching account toasts its callback name and opens a new, showing login dialog.
        demo.findViewById(R.id.switchs).performClick();
        assertEquals("onSwitchAccount", ShadowToast.getTextOfLatestToast());
        assertNotSame(before, Flow.dialog());
        assertTrue(Flow.dialog().isShowing());
    }

    @Test
    public void floatWindowShowsItsMenuAndGoes() {
        // A plain Activity is enough to host the float window and the platform dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        FloatWindowManeger floatWindow = FloatWindowManeger.getInstance();
        // Without overlay permission, showFloatWindow only toasts, and no button reaches the
        // window manager.
        ShadowSettings.setCanDrawOverlays(false);
        floatWindow.showFloatWindow(activity);
        assertEquals("没有悬浮窗权限，请去开启APP悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, button(windows));

        ShadowSettings.setCanDrawOverlays(true);
        // Menu items 0 and 2 each remove the button and dismiss the menu. The loop shows the
        // button again before each one.
        for (int item : new int[]{0, 2}) {
            floatWindow.showFloatWindow(activity);
            CustomTestView button = button(windows);
            assertEquals("叶子戏", button.getText().toString());
            assertNotNull(button.getBackground());
            button.performClick();
            // The menu is a fragment, and its transaction commits only when the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            FloatDialog menu = (FloatDialog) activity.getFragmentManager().findFragmentByTag("float");
            ViewGroup items = (ViewGroup) menu.getView();
            assertEquals("切换账号", ((TextView) items.getChildAt(0)).getText().toString());
            assertEquals("注销账号", ((TextView) items.getChildAt(2)).getText().toString());
            items.getChildAt(item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, button(windows));
            assertFalse(menu.isAdded());
        }
        // Shows the window three times in a row. Two clicks on the button then still leave the
        // menu added rather than toggling it away.
        for (int call = 0; call < 3; call++) {
            floatWindow.showFloatWindow(activity);
        }
        CustomTestView shown = button(windows);
        shown.performClick();
        shown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentByTag("float").isAdded());
        floatWindow.hideFloadWindow(activity);
        assertEquals(null, button(windows));
    }

    /**
     * Finds the first CustomTestView among the views added to the window manager, or returns null
     * when there is none.
     */
    private static CustomTestView button(ShadowWindowManagerImpl windows) {
        for (View view : windows.getViews()) {
            if (view instanceof CustomTestView) {
                return (CustomTestView) view;
            }
        }
        return null;
    }

    @Test
    public void platformDialogsReportTheChosenButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialogUtils login = new LoginDialogUtils();
        // No listener is set yet, so tapping here closes the dialog but records nothing.
        login.showLoginDialof(activity);
        tap("登录成功");
        login.setOnSimulateLoginListener(recorder(LoginDialogUtils.OnSimulateLoginListener.class));
        login.showLoginDialof(activity);
        tap("登录成功");
        login.showLoginDialof(activity);
        tap("登录失败");

        PayDialogUtils pay = new PayDialogUtils();
        pay.showDialog(activity);
        tap("支付失败");
        pay.setOnPayListener(recorder(PayDialogUtils.OnPayListener.class));
        pay.showDialog(activity);
        tap("支付成功");
        pay.showDialog(activity);
        tap("支付失败");

        MfExitDialogUtils exit = new MfExitDialogUtils();
        exit.showDialog(activity, null);
        tap("离开游戏");
        exit.showDialog(activity, recorder(MfExitDialogUtils.OnExitGameListener.class));
        tap("离开游戏");
        exit.showDialog(activity, recorder(MfExitDialogUtils.OnExitGameListener.class));
        tap("再玩一会");
        // Traced: login records only the two taps made after its listener was set, success then
        // fail. Pay likewise records success then fail. Exit records nothing for the null
        // listener, then exitSuccess and exitCancel, which makes six names in all.
        assertEquals(Arrays.asList("onLoginSuccess", "onLoginFail", "onPaySucess", "onPayFaile", "exitSuccess", "exitCancel"), heard);
    }

    /**
     * Builds a dynamic proxy whose every method appends its name to heard and returns null.
     * Returning null suits void methods; a listener method with a primitive return type would fail
     * on unboxing.
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            heard.add(method.getName());
            return null;
        }));
    }

    /**
     * Picks the positive button when its text is the label, otherwise the negative one. It then
     * asserts that the chosen button carries the label and that the dialog closes after the click.
     */
    private static void tap(String label) {
        AlertDialog dialog = Flow.dialog();
        int which = label.equals(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())
                ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        assertEquals(label, dialog.getButton(which).getText().toString());
        Flow.click(dialog, which);
        assertFalse(dialog.isShowing());
    }
}
