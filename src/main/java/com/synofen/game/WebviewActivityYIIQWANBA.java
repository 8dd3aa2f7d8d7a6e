/*
 * Hosts the H5 game in a DWebView and bridges it to the game SDK. onCreate builds the view and
 * initializes the SDK with this activity as the callback. initView then registers a
 * YZXJavascriptInterface whose service is this activity, so page calls such as Login, Pay and
 * SaveData land in the methods below. SDK results come back through the YZXInitCallback methods:
 * an init result of 41 whose text contains "http" stores the game address, a result of 1 starts
 * login, and a login result loads that address once a token exists. Handlers passed in by JS are
 * kept in fields and completed later with CallBackModel JSON when pay or data-submit results
 * arrive.
 */
package com.synofen.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dsbridge.CompletionHandler;
import com.dsbridge.DWebView;
import com.dsbridge.YZXJavascriptInterface;
import com.dsbridge.YeZiXService;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.lanlevio.game.SupportMethod;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.AppLifecycleHandler;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.CallBackModel;
import com.lanlevio.platfrom.model.PayJSModel;
import com.lanlevio.platfrom.model.RoleModel;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.CheckDoubleClick;
import com.lanlevio.platfrom.utils.SDKNetworkUtils;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   游戏H5界面
 */
public class WebviewActivityYIIQWANBA extends Activity implements YeZiXService, YZXInitCallback {
    /**
     * Set only in onInitResult (code 41 with text containing "http"). While it is empty,
     * isGameSite returns false and onLoginResult and onConfigurationChanged load nothing.
     */
    String mUrl;
    private DWebView mWeb;//DWebView 显示webview的类
    private CompletionHandler<Object> mLoginCompletionHandler;//登录 回传给H5的回调
    private CompletionHandler<Object> mPayCompletionHandler;//支付 回传给H5的回调
    /**
     * Also used by statusCallBack and onSubmitExtraDataResult, so each new SaveData call replaces
     * the handler that those results are sent to.
     */
    private CompletionHandler<Object> mSaveDataCompletionHandler;//保存数据 回传给H5的回调
    private YZXJavascriptInterface yzxJavascriptInterface;
    /**
     * Set by onLoginResult and cleared by onLogout and onDestroy. Login replies only while this
     * holds a token with a non-empty openid.
     */
    private NTToken ntToken;

    /**
     * Starts at 10000 and is overwritten with each login result code; Login reports success only
     * when it equals 4. Because the field is static, the last value outlives this activity
     * instance within the process.
     */
    public static int LOGIN_CODE = 10000;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content is set, so both window calls
        // come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏

        super.onCreate(savedInstanceState);
        mWeb = new DWebView(this);//DWebView 显示webview的类
        setContentView(mWeb);
        // mWeb is created and set as content before init, so the callbacks that call mWeb.loadUrl
        // find it non-null.
        YZXGameSDK.getInstance().init(this, this);
        initView();
    }

    /**
     * 初始化webview
     */
    private void initView() {
        DWebView.setWebContentsDebuggingEnabled(true);
     /*注册供js调用的方法*/
        yzxJavascriptInterface = new YZXJavascriptInterface(this);
        // setService near the end of initView is what routes the interface's calls to this
        // activity. The page is loaded only after login, which is later, so page calls find it
        // set.
        mWeb.addJavascriptObject(yzxJavascriptInterface, null);
        DisplayMetrics dm = new DisplayMetrics();
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小


        // Density picks the zoom. High, xhigh and TV use FAR, low uses CLOSE, and medium or any
        // other density uses MEDIUM; for example, 480 dpi matches no branch and gets MEDIUM.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                // Any certificate error cancels the request, so that page does not load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                // On the first page start this sets isLoadUrl and calls loadUrl again with the
                // same URL; later starts go straight to super. isLoadUrl is also set by the string
                // variant of shouldOverrideUrlLoading, after which this reload stops happening.
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    webView.loadUrl(url);
                }
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                // Returning true for every URL stops the WebView from navigating on its own. Only
                // a URL on the same host as mUrl is loaded explicitly; any other host is dropped.
                if (isGameSite(url)) {
                    isLoadUrl = true;
                    webView.loadUrl(url);
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, WebResourceRequest request) {
                // The request variant does the same host check but does not set isLoadUrl.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isGameSite(request.getUrl().toString())) {
                    webView.loadUrl(request.getUrl().toString());
                }
                return true;
            }
        });

        yzxJavascriptInterface.setService(this);

    }

    private boolean isLoadUrl = false;//false 表示还未加载过url

    /**
     * 只在游戏地址的站点内跳转, 别的站点不在带有JS桥的webview里打开
     */
    private boolean isGameSite(String url) {
        // Only hosts are compared, so scheme, port and path are ignored. An empty mUrl gives
        // false, and a URL whose host parses to null matches only if mUrl's host is also null.
        return !TextUtils.isEmpty(mUrl) && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost());
    }

    /**
     * 通过保存数据的回调把状态回传给h5
     */
    public void statusCallBack(int status, String statusText) {
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(status);
        callBackModel.setStatusText(statusText);
        // Reuses the save-data handler; nothing is sent if SaveData has never been called.
        if (mSaveDataCompletionHandler != null)
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
    }

    /**
     * js 调用后回传桥接名称和网络状态
     */
    @Override
    public void InitDSBridge(Object obj, CompletionHandler<Object> handler) {
        // Replies at once with JSON holding the bridge name and a network label. Connected types 1
        // to 4 map to WIFI, 4G, 3G and 2G, and any other value keeps 没有网络; for example, type 3
        // gives NetworkType 3G.
        Map<String, Object> map = new HashMap<>();
        map.put("Bridge", "AndroidSDKBridge");
        int connectedType = SDKNetworkUtils.getConnectedType(this);
        String netstr = "没有网络";
        if (connectedType == 1) {
            netstr = "WIFI";
        } else if (connectedType == 4) {
            netstr = "4G";
        } else if (connectedType == 3) {
            netstr = "3G";
        } else if (connectedType == 2) {
            netstr = "2G";
        }
        map.put("NetworkType", netstr);
        handler.complete(GsonUtil.GsonString(map));

    }

    /**
     * js 调用的登录方法
     */
    @Override
    public void Login(Object obj, CompletionHandler<Object> handler) {
        // The handler is stored before the double-click check, so even a throttled call replaces
        // it. No reply is sent when the call is throttled or when there is no token with an
        // openid, so the JS call stays pending.
        mLoginCompletionHandler = handler;
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (ntToken != null && !TextUtils.isEmpty(ntToken.getOpenid())) {
            CallBackModel callBackModel = new CallBackModel();
            // When LOGIN_CODE is 4, the reply has status 1 and the openid, timestamp, sign and
            // channel id from the token. Any other code re-runs init and replies with status 0.
            if (LOGIN_CODE == 4) {
                callBackModel.setStatus(1);
                callBackModel.setStatusText("登录成功");
                CallBackModel.DataBean dataBean = new CallBackModel.DataBean();
                dataBean.setOpenid(ntToken.getOpenid());
                dataBean.setTimestamp(ntToken.getTimeStamp());
                dataBean.setSign(ntToken.getSign());
                dataBean.setChannelid(ntToken.getChannelid());//渠道参数
                callBackModel.setData(dataBean);
            } else {
                YZXGameSDK.getInstance().init(this, this);
                callBackModel.setStatus(0);
                callBackModel.setStatusText("登录失败");
            }
            if (handler != null) {
                // The null check is on the parameter but completion goes through the field; both
                // refer to the object stored at the top of the method.
                mLoginCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
            }
        }
    }

    /**
     * js 调用的登出方法
     */
    @Override
    public void Logout(Object obj) {
        YZXGameSDK.getInstance().logOut();
    }

    @Override
    public void Pay(Object obj, CompletionHandler<Object> handler) {
        mPayCompletionHandler = handler;
        // The page's JSON is parsed into PayJSModel. Bill, count and role level go through
        // Integer.valueOf, so a non-numeric string throws NumberFormatException and no payment
        // starts. The sign is taken from the page as given, and the outcome arrives in
        // onPayResult.
        PayJSModel payJSModel = GsonUtil.GsonToBean(obj.toString(), PayJSModel.class);
        final YZXPayParams params = new YZXPayParams();
        params.setProductName(payJSModel.getWareName());//商品名称
        params.setPrice(Integer.valueOf(payJSModel.getBill()));//商品金额
        params.setBuyNum(Integer.valueOf(payJSModel.getCount()));//商品数量
        params.setExtension1(payJSModel.getExtStr());// 透传参数
        params.setServerId(payJSModel.getServerID());//服务器ID
        params.setServerName(payJSModel.getServerName());//服务器名称
        params.setRoleId(payJSModel.getRoleID());//角色ID
        params.setRoleName(payJSModel.getRoleName());//角色名称
        params.setRoleLevel(Integer.valueOf(payJSModel.getRoleLevel()));//角色等级
        params.setSign(payJSModel.getSignature());//签名
        YZXGameSDK.getInstance().pay(this, params);

    }

    /**
     * 调用保存用户信息
     *
     * @param data    需要保存的用户信息
     */
    @Override
    public void SaveData(Object data, CompletionHandler<Object> handler) {
        mSaveDataCompletionHandler = handler;
        // If the model is null, the method returns without submitting and without completing the
        // handler. Otherwise the result arrives in onSubmitExtraDataResult.
        RoleModel roleModel = GsonUtil.GsonToBean(data.toString(), RoleModel.class);
        if (roleModel == null) return;
        YZXAnalyticsParams analyticsParams = new YZXAnalyticsParams();
        analyticsParams.setServername(roleModel.getServerName());//服务器名称
        analyticsParams.setRoleid(roleModel.getRoleID());//角色ID
        analyticsParams.setServerid(roleModel.getServerID());//服务器ID
        analyticsParams.setRolename(roleModel.getRoleName());//角色名称
        analyticsParams.setRolelevel(roleModel.getRoleLevel());//角色等级
        analyticsParams.setType(roleModel.getDataType());//数据类型

        YZXGameSDK.getInstance().submitExtraData(analyticsParams);
    }

    /**
     * 检测sdk方法
     */
    @Override
    public void IsHasMethod(Object data, CompletionHandler<Object> handler) {
        boolean supportMethod = false;
        YZXSDKLogger.d(data.toString());
        try {
            // Reads MethodName from the JSON and replies with status 200 and 支持, or status -200
            // and 不支持. If data is not valid JSON, the exception is caught and the handler is never
            // completed.
            supportMethod = SupportMethod.isSupportMethod(new JSONObject(data.toString()).optString("MethodName"));
            Map<String, Object> map = new HashMap<>();
            if (supportMethod) {
                map.put("status", 200);
                map.put("statusText", "支持");
            } else {
                map.put("status", -200);
                map.put("statusText", "不支持");
            }
            handler.complete(GsonUtil.GsonString(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 弹出toast
     */
    @Override
    public void Toast(Object data) {
        // Null data is ignored; anything else is shown as its raw string.
        if (data == null) {
            return;
        }
        Toast.makeText(this, data.toString(), Toast.LENGTH_LONG).show();
        try {
            new JSONObject(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    @Override
    public void Share(Object data, CompletionHandler<Object> handler) {
    }

    @Override
    public void SwitchAccount(Object data) {
        // The SDK answers in onSwitchAccount, which re-runs init and so leads through init result
        // 1 back to login.
        YZXGameSDK.getInstance().swithAccount(this);
    }

    @Override
    public void UserCenter(Object data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handed to the SDK's exit flow. The activity finishes only
        // when onExit is called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YZXGameSDK.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInitResult(int resultCode, String result) {
        // The result text of code 41 is taken as the game URL if it contains "http"; otherwise an
        // alert is shown whose action finishes the activity. Codes 41 and 1 are checked
        // independently.
        if (resultCode == 41) {
            if (result != null && result.contains("http")) {
                this.mUrl = result;
            } else {
                YZXGameSDK.getInstance().showAlertDialog("抱歉,发生了意外错误", new Runnable() {
                    @Override
                    public void run() {
                        WebviewActivityYIIQWANBA.this.finish();
                        System.gc();
                    }
                });
            }
        }
        //初始化成功 进行登录
        if (resultCode == 1) {
            YZXGameSDK.getInstance().login(this);
        }
    }

    @Override
    public void onLoginResult(int resultCode, NTToken ntToken) {
        // The token and code are stored for any result code. The page loads only if mUrl already
        // arrived through code 41; otherwise nothing loads here.
        this.ntToken = ntToken;
        LOGIN_CODE = resultCode;
        if ((!TextUtils.isEmpty(mUrl)) && ntToken != null) {
            mWeb.loadUrl(this.mUrl);
        }
    }

    @Override
    public void onSwitchAccount(NTToken ntToken) {
        // Both switch-account and logout re-run init, so the init, login and load chain repeats.
        // Logout also clears the token, so a JS Login made in between gets no reply.
        YZXGameSDK.getInstance().init(this, this);
    }

    @Override
    public void onLogout() {
        ntToken = null;
        YZXGameSDK.getInstance().init(this, this);
    }

    @Override
    public void onPayResult(int resultCode, String extra) {
        CallBackModel callBackModel = new CallBackModel();
        // Code 10 gives status 1 and every other code status 0. The reply goes to the handler from
        // the most recent Pay call, and nothing is sent if Pay was never called.
        if (resultCode == 10) {
            callBackModel.setStatus(1);
            callBackModel.setStatusText("支付成功");
        } else {
            callBackModel.setStatus(0);
            callBackModel.setStatusText("支付失败");
        }
        if (mPayCompletionHandler != null)
            mPayCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
    }

    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list) {

    }

    @Override
    public void onSubmitExtraDataResult(int status) {
        CallBackModel callBackModel = new CallBackModel();
        // Status 37 gives status 1 and anything else status 0, sent to the latest SaveData
        // handler.
        if (status == 37) {
            callBackModel.setStatus(1);
            callBackModel.setStatusText("发送成功");
        } else {
            callBackModel.setStatus(0);
            callBackModel.setStatusText("发送失败");
        }
        if (mSaveDataCompletionHandler != null)
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
        if (mWeb != null) {
            // The WebView is paused and resumed after the SDK hooks, and only if it exists.
            mWeb.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YZXGameSDK.getInstance().onResume();

        if (mWeb != null) {
            mWeb.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
        if (AppLifecycleHandler.isApplicationInBackground() && mWeb != null) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
        // The SDK is told first, then the WebView is destroyed and the token dropped.
        if (mWeb != null) mWeb.destroy();
        ntToken = null;

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        YZXGameSDK.getInstance().attachBaseContext();
    }

    /**
     * 切换屏幕
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity declares it handles. On a switch to
        // portrait, the URL is reloaded under the same conditions as in onLoginResult, which
        // restarts the page; other orientations do nothing beyond super.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            if ((!TextUtils.isEmpty(mUrl)) && ntToken != null) {
                mWeb.loadUrl(this.mUrl);//重新加载url
            }

        }
    }
}
