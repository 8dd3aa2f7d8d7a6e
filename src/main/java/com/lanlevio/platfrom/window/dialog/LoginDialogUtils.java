/*
 * Shows a simulated-login alert whose two buttons report failure or success to an optional
 * listener; the message states it is not a real login.
 */
package com.lanlevio.platfrom.window.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LoginDialogUtils {

    /**
     * Optional; when it is null, the buttons only close the dialog.
     */
    private OnSimulateLoginListener loginListener;

    public interface OnSimulateLoginListener {
        void onLoginSuccess();

        void onLoginFail();
    }

    public void setOnSimulateLoginListener(OnSimulateLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Builds a new dialog on each call, so two calls show two dialogs. The negative button reports
     * onLoginFail and the positive button onLoginSuccess, each before the dialog is dismissed.
     */
    public void showLoginDialof(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("模拟登录")
                .setMessage("仅提供模拟登录功能，不是真实登录和真实数据！")
                .setNegativeButton("登录失败", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loginListener != null) {
                            loginListener.onLoginFail();
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButton("登录成功", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loginListener != null) {
                            loginListener.onLoginSuccess();
                        }
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();
    }


}
