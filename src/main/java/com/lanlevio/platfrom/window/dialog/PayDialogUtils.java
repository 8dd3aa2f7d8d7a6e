/*
 * Shows a simulated payment alert whose buttons report success or failure to the listener set
 * beforehand.
 */
package com.lanlevio.platfrom.window.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PayDialogUtils {
	private OnPayListener listener;

	public void setOnPayListener(OnPayListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener field is read when a button is tapped, not when the dialog is shown, so a
	 * listener set after showDialog still receives the result.
	 */
	public void showDialog(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("模拟支付")
				.setMessage("模拟支付模式，不是真实数据")
				.setNegativeButton("支付失败", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(listener != null){
							listener.onPayFaile();
						}
						dialog.dismiss();
					}
				}).setPositiveButton("支付成功", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(listener != null){
							listener.onPaySucess();
						}
						dialog.dismiss();
					}
				}).create();

		dialog.show();
	}
	
	public interface OnPayListener{
		void onPaySucess();
		void onPayFaile();
	}
}
