/*
 * A demo screen that wires five buttons to the game SDK singleton: login, logout, account switch,
 * submitting role data, and pay. onCreate finds the buttons and calls init with this activity as
 * both the context and the YZXInitCallback, so the SDK reports back through the callback methods
 * below; an init result of 1 starts login at once. The pay button fills YZXPayParams with fixed
 * demo values and a signature from getSignature, which hashes a query string built from its own
 * copy of the same values. Each lifecycle, new-intent, activity-result, configuration and
 * back-press event goes first to the superclass and then to the SDK.
 */
package com.synofen.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renberen.yzx.gg.R;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.MD5;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

/**
 * SDKdemo使用，这里面的代码是集成步骤
 */
public class MainActivity extends Activity implements YZXInitCallback {
    /**
     * 登录
     */
    private Button login;
    /**
     * 注销
     */
    private Button logout;
    /**
     * 切换 换号
     */
    private Button switchs;
    /**
     * 支付
     */
    private Button pay;
    /**
     * 提交游戏数据
     */
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        logout = findViewById(R.id.logout);
        switchs = findViewById(R.id.switchs);
        submit = findViewById(R.id.submit);
        pay = findViewById(R.id.pay);

        login = findViewById(R.id.login);


        // Init runs after the views are found. The activity is passed twice: once as the context
        // and once as the callback that receives onInitResult and every later result.
        YZXGameSDK.getInstance().init(this, this);

        /**
         * 登录
         */
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YZXGameSDK.getInstance().login(MainActivity.this);

            }
        });
        /**
         * 注销
         */
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YZXGameSDK.getInstance().logOut();
            }
        });
        /**
         * 切换 换号
         */
        switchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YZXGameSDK.getInstance().swithAccount(MainActivity.this);

            }
        });
        /**
         * 提交游戏数据
         */
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                下面是demo数据 在项目中请 把数据传给对应的变量
                YZXAnalyticsParams yzxAnalyticsParams = new YZXAnalyticsParams();
                // Each analytics field is set to an empty string here, and submitExtraData
                // receives exactly that. onSubmitExtraDataResult then shows the same toast
                // whatever status comes back.
                yzxAnalyticsParams.setServername("");//服务器名称
                yzxAnalyticsParams.setRoleid("");//角色ID
                yzxAnalyticsParams.setRolename("");//角色名称
                yzxAnalyticsParams.setRolelevel("");//角色等级
                /***
                 * 数据类型
                 */
                yzxAnalyticsParams.setType("");
                YZXGameSDK.getInstance().submitExtraData(yzxAnalyticsParams);
            }
        });
        /**
         * 支付
         */
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final YZXPayParams params = new YZXPayParams();
                params.setProductName("商品1");//商品名称

                // The price 100 must match the amount "100" in getSignature. The signature is
                // computed from that method's own values, not from these params, so changing one
                // side alone makes the sign describe a different order.
                params.setPrice(100);//价格

                params.setBuyNum(1);//购买数量

                params.setExtension1("54545kldkdk");//透传参数

                params.setServerId("1");//服务器id

                params.setServerName("区服1");//服务器名称

                params.setRoleId("2124");//角色ID

                params.setRoleName("打他");//角色名称

                // getSignature does not read params. Any change to the product, count, server,
                // role or extension values must be made in both places.
                params.setSign(MainActivity.getSignature());

                params.setRoleLevel(13);//角色等级

                YZXGameSDK.getInstance().pay(MainActivity.this, params);
            }
        });
    }

    /**
     * 创建签名demo
     */
    private static String getSignature() {
        // Only warename, count, amount, serverid, roleid and extstr are read into the sign source.
        // Servername, rolename, rolelevel, vip and cpOrderId are set but never reach the hash.
        MfGamePayInfo mfGamePayInfo = new MfGamePayInfo();
        mfGamePayInfo.setWarename("商品1");//商品名称
        mfGamePayInfo.setAmount("100");//价格
        mfGamePayInfo.setCount("1");// 购买数量
        mfGamePayInfo.setExtstr("54545kldkdk");//透传参数
        mfGamePayInfo.setServerid("1");//服务器id
        mfGamePayInfo.setServername("区服1");//服务器名称
        mfGamePayInfo.setRoleid("2124");//角色id
        mfGamePayInfo.setRolename("打他");//角色名称
        mfGamePayInfo.setRolelevel("13");// 角色等级
        mfGamePayInfo.setVip("0");//VIP
        mfGamePayInfo.setCpOrderId("54545kldkdk");//CP订单号
        // The field order is fixed, and amount is sent under the name paybill. With these values
        // the source is warename=商品1&count=1&paybill=100&serverid=1&roleid=2124&extstr=54545kldkdk
        // followed by the app key segment.
        String signSource = "warename=" + mfGamePayInfo.getWarename() + "&count=" + mfGamePayInfo.getCount() + "&paybill=" + mfGamePayInfo.getAmount() + "&serverid=" + mfGamePayInfo.getServerid() + "&roleid=" + mfGamePayInfo.getRoleid() + "&extstr=" + mfGamePayInfo.getExtstr() + "&YOUR_APP_KEY";
        String str = "";
        try {
            // If hashing throws, the stack trace is printed and the initial empty string is
            // returned, so setSign receives an empty value.
            str = MD5.getStringMD5String(signSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public void onInitResult(int resultCode, String result) {
        // Only result code 1 triggers the automatic login; every other code is ignored here.
        if (resultCode == 1) {
            Log.d("", "onInitResult: CODE_INIT_SUC");
            YZXGameSDK.getInstance().login(this);
        }
    }

    @Override
    public void onLoginResult(int resultCode, NTToken ntToken) {

    }

    @Override
    public void onSwitchAccount(NTToken ntToken) {
        // On an account switch the toast is shown, then login is started again, then the user
        // center is opened, in that order.
        Toast.makeText(this, "onSwitchAccount", Toast.LENGTH_LONG).show();
        YZXGameSDK.getInstance().login(this);
        YZXGameSDK.getInstance().showUserCenter();
    }

    @Override
    public void onLogout() {
        Toast.makeText(this, "渠道登出成功 CP可进行操作", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPayResult(int resultCode, String extra) {
        // Only code 10 shows the success toast; every other code shows the failure toast.
        if (resultCode == 10) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list) {

    }

    @Override
    public void onSubmitExtraDataResult(int status) {
        Toast.makeText(this, "渠道数据提交完毕的回调 没有成功失败之分", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onExit() {
        Toast.makeText(this, "渠道退出成功 CP可进行操作", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super runs first, which for a plain Activity finishes it; the SDK is notified
        // afterwards.
        super.onBackPressed();
        YZXGameSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override below follows the same order: the superclass first, then the
        // matching SDK hook.
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YZXGameSDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YZXGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so this SDK hook fires before init is called.
        YZXGameSDK.getInstance().attachBaseContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }

}
