/*
 * Asks the user to confirm leaving the game in an alert dialog and reports the choice to a
 * listener passed with each call.
 */
package com.lanlevio.platfrom.window.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MfExitDialogUtils {

    /**
     * The leave button calls exitSuccess and the stay button exitCancel, each before the dialog
     * closes; with a null listener the buttons only close it. The listener is final so the button
     * callbacks can capture it.
     */
    public void showDialog(Context context, final OnExitGameListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage("请您确认是否退出游戏")
                .setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.exitCancel();
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButton("离开游戏", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.exitSuccess();
                        }
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    public interface OnExitGameListener {
        void exitSuccess();

        void exitCancel();
    }

}
