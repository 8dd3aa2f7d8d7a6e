/*
 * Receives results from YZXSDK: a login success arrives through onLoginResult as code 4 with a
 * filled token, a failure as code 5 with a null token, and onSwitchAccount may get a null token
 * after a logout.
 */
package com.lanlevio.platfrom.platform;

import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

/**
 * The game screen's listener for every result the platform hands back.
 */
public interface YZXInitCallback {
    void onInitResult(int resultCode, String result);

    void onLoginResult(int resultCode, NTToken ntToken);

    void onSwitchAccount(NTToken ntToken);

    void onLogout();

    void onPayResult(int resultCode, String extra);

    void onProductQueryResult(List<NTProductQueryResult> list);

    void onSubmitExtraDataResult(int status);

    void onExit();
}
