/*
 * Connects the YZXSDK platform to the Dorrevik SDK for one game through a lazily created singleton
 * that holds the Dorrevik instance. init wires YZXSDK's activity lifecycle to Dorrevik, and login,
 * pay, exit and submit open Dorrevik dialogs or send data, then report outcomes back as YZXSDK
 * result codes. init has to run before login, pay and submit, because dorrevik is assigned only by
 * the UI-thread task that init posts or by the registered proxy's onCreate. Every Dorrevik call
 * uses the activity YZXSDK currently reports, not an activity passed in.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.LoginInfo;
import com.dorrevik.LogoutListener;
import com.dorrevik.ResultListener;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.H5InitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.verify.NTToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SDKUtils {
    public static SDKUtils instance;
    /**
     * Assigned in two places, the posted UI-thread task and the proxy's onCreate, and both assign
     * Dorrevik.getInstance().
     */
    private Dorrevik dorrevik;


    /**
     * The second null check, made under the class lock, keeps two threads that pass the first
     * check together from both constructing an instance.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {

        return YZXSDK.getInstance().getActivity();

    }

    public void init() {
        // YZXSDK must already hold an activity when init runs, because runOnUiThread is called on
        // whatever getActivity returns.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This assignment happens asynchronously on the UI thread; until it runs, dorrevik
                // can still be null.
                dorrevik = Dorrevik.getInstance();
            }
        });
        // After H5 initialisation succeeds the platform is sent result 1; the noH5 case reports
        // nothing.
        YZXSDK.setH5initCallback(new H5InitCallback() {
            @Override
            public void initSuc() {
                YZXSDK.getInstance().onResult(1);
            }

            @Override
            public void noH5() {
            }
        });
        // Each lifecycle method of this proxy forwards to the matching Dorrevik.getInstance()
        // call, using YZXSDK's current activity where one is passed. Only onResume, onPause and
        // onConfigurationChanged call the proxy's own super method first.
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onCreate() {
                // The icon flag, the init location 0 and the logout listener are all set before
                // Dorrevik's own onCreate is called with the activity.
                dorrevik = Dorrevik.getInstance();
                dorrevik.showDorrevikIconAfterLogined(true);
                // SDK 初始化横竖屏方向的类型
                dorrevik.setInitLocation(0);
                // 设置注销回调
                dorrevik.setLogoutListener(mLogoutListener);
                // SDK 初始化
                if (dorrevik != null) {
                    // Dorrevik needs each lifecycle event forwarded from here, or it cannot track
                    // the activity state.
                    Dorrevik.getInstance().onCreate(getActivity());
                }
            }

            @Override
            public void onStart() {
                Dorrevik.getInstance().onStart(getActivity());
            }

            @Override
            public void onResume() {
                super.onResume();
                Dorrevik.getInstance().resume(getActivity());
            }

            @Override
            public void onPause() {
                super.onPause();
                Dorrevik.getInstance().pause();
            }

            @Override
            public void onStop() {
                Dorrevik.getInstance().onStop(getActivity());
            }

            @Override
            public void onDestroy() {
                Dorrevik.getInstance().destroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                Dorrevik.getInstance().onNewIntent(getActivity(), intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Dorrevik.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
            }

            @Override
            public void onRestart() {
                Dorrevik.getInstance().onRestart(getActivity());
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                Dorrevik.getInstance().onConfigurationChanged(newConfig);
            }
        });
    }

    /**
     * Created together with the SDKUtils instance, so it already exists when the proxy passes it
     * to setLogoutListener. Only a successful logout is passed on, as YZXSDK.onLogout; errors are
     * dropped.
     */
    private LogoutListener mLogoutListener = new LogoutListener() {
        @Override
        public void onLogoutSuccess() {
            YZXSDK.getInstance().onLogout();
            //此处为注销成功的回调

        }

        @Override
        public void onLogoutError(String errmsg) {
            //此处为注销失败的回调

        }
    };

    /**
     * Throws a NullPointerException if dorrevik has not been assigned yet.
     */
    public void login() {

        // Code 2000 with non-null data starts the token check below. Code 2001 with non-null data
        // and code 2002 both report result 5 with an empty message. Any other code, or 2001 with
        // null data, reports nothing.
        dorrevik.openLoginDialog(
                getActivity(), new CallbackListener<LoginInfo>() {
                    @Override
                    public void callback(int code, final LoginInfo data) {
                        if (code == 2000 && data != null) {
                            final String uMid = data.getUmid();
                            final String username = data.getUserName();
                            //注意：此处为登录成功的回调
                            // uMid--丹乐为该账号在丹乐平台的唯一标志
                            final String token = data.getToken();
                            //游戏登录操作 =  >> 进入游戏 公共方法

                            Map<String, Object> sdkGet = new HashMap<>();
                            sdkGet.put("cuid", uMid);
                            sdkGet.put("ctoken", token);
                            // The channel uid and token are checked through YZXSDK before the
                            // login is reported, and a failed check is reported as a failed login.
                            YZXSDK.getInstance().getChannelUserInfo(sdkGet, new JosnCallback<LoginBean>() {
                                @Override
                                public void onSuccess(LoginBean loginBean) {
                                    // The login result is built from values captured in the
                                    // Dorrevik callback, not from loginBean, and the whole
                                    // LoginInfo is serialised to JSON by GsonUtil as the
                                    // extension.
                                    NTToken ntToken = new NTToken();
                                    ntToken.setSdkUsername(username);
                                    ntToken.setSdkUserID(uMid);
                                    ntToken.setExtension(GsonUtil.GsonString(data));
                                    YZXSDK.getInstance().onLoginResult(ntToken);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    YZXSDK.getInstance().onResult(5, "");
                                }
                            });


                        } else if (code == 2001 && data != null) {
                            //注意：此处为登录失败的回调
                            YZXSDK.getInstance().onResult(5 ,"");
                        } else if (code == 2002) {
                            //注意：此处为登录取消的回调
                            YZXSDK.getInstance().onResult(5,  "");
                        }
                    }
                });
    }


    /**
     * Logs out on the YZXSDK side only; Dorrevik is not called here, so its logout listener is not
     * involved.
     */
    public void logout() {
        YZXSDK.getInstance().onLogout();
    }

    public void pay(YZXPayParams params) {

        // cuserid is read from YZXSDK's NTToken, and login builds its NTToken with the Dorrevik
        // umid as the SDK user id.
        Map<String, Object> mapNet = new WeakHashMap<>();
        mapNet.put("cuserid", YZXSDK.getInstance().getNTToken().getSdkUserID());
        YZXSDK.getInstance().onPayOrder(params, mapNet, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams orderParams) {
                // 金币名称
                String productName = orderParams.getProductName();
                // 商品名称
                String productNameForDialog = orderParams.getProductName();
                //游戏自己的支付订单号 (透传字段)
                String productID = orderParams.onPayOrderID();
                // Each dialog value copies its pair, so the two product names are always equal and
                // so are the two order ids.
                String productIDForDialog = orderParams.onPayOrderID();
                //服务区id
                String serverId = orderParams.getServerId();
                //服务区名称
                String serverName = orderParams.getServerName();
                //角色id
                String roleId = orderParams.getRoleId();
                //角色名称
                String roleName = orderParams.getRoleName();
                // 玩家支付的订单金额，以分为单位（例如，2元 = 200，1元 = 100，以此类推）
                DecimalFormat df = new DecimalFormat("#0.00");
                // The price is converted from hundredths to whole units with two decimals and then
                // parsed to a float, so 199 gives "1.99" and 1.99f, and 600 gives "6.00" and 6.0f.
                String amount = df.format(orderParams.getPrice() / 100.0);
                float priceTo = Float.parseFloat(amount);
                // dorrevik is dereferenced inside this order callback, so init's assignment must
                // have happened by then.
                dorrevik.openPaymentDialog(
                        getActivity(),
                        priceTo, orderParams.getProductId(), productName, productNameForDialog, productID, productIDForDialog, serverId, serverName, roleId, roleName, orderParams.getSign(),
                        new CallbackListener<String>() {
                            @Override
                            public void callback(int code, String msg) {
                                // Dialog codes map to platform results: 2000 to 10, 2001 to 11 and
                                // 2002 to 33, with the message printed for the last two. Any other
                                // code reports nothing.
                                if (code == 2000) {
                                    YZXSDK.getInstance().onResult(10, "");
                                } else if (code == 2001) {
                                    YZXSDK.getInstance().onResult(11, "");
                                    System.out.println(" YZXSDK.getInstance().onPayOrde" + msg);
                                } else if (code == 2002) {
                                    YZXSDK.getInstance().onResult(33, "");
                                    System.out.println(" YZXSDK.getInstance().onPayOrde" + msg);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Forwards straight to YZXSDK without going through Dorrevik.
     */
    public void switchAccount() {
        YZXSDK.getInstance().onSwitchAccount();
    }

    /**
     * Returns silently if the Dorrevik SDK was never obtained.
     */
    public void exit() {
        if (dorrevik == null) return;
        // Only code 2000 closes the game, by finishing the current activity and exiting the
        // process with status 0; any other code leaves the game running.
        dorrevik.openExitDialog(getActivity(), new CallbackListener<String>() {
            @Override
            public void callback(int code, final String url) {
                if (2000 == code) {
                    getActivity().finish();
                    System.exit(0);
                    System.gc();
                }
            }
        });
    }

    public void submit(YZXAnalyticsParams params) {
        // YZXSDK receives the params before any of them are read, so it still gets the data even
        // if parsing the type below throws.
        YZXSDK.getInstance().submitInfo(params);
        String serverTd = params.getServerid();
        String serverName = params.getServername();
        String roleId = params.getRoleid();
        String roleName = params.getRolename();
        // Both timestamps are the current time at submission rather than values from params, so
        // creation time and level-up time are reported as equal.
        long createTime =  System.currentTimeMillis();
        long levelUpTime = System.currentTimeMillis();
        String roleLevel = params.getRolelevel();
        // Integer.parseInt throws NumberFormatException when the type is null or not a decimal
        // integer, and nothing here catches it.
        int type = Integer.parseInt(params.getType());
        dorrevik.submitGameRoleData(
                serverTd, serverName, roleId, roleName, createTime, levelUpTime, roleLevel, type,
                new ResultListener() {
                    @Override
                    public void onResult(Object o) {
                        // Result 37 is reported whatever object Dorrevik returns.
                        YZXSDK.getInstance().onResult(37, "");
                    }
                });
    }
}
